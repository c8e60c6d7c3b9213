/*
 * The public omidManager field stays null until some code assigns it.
 */
package com.adcolony.sdk;

// An ad controller; holds its measurement manager.
public class AdController {
    public OmidManager omidManager;
}
