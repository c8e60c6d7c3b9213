/*
 * getOmidManager returns the public field as it is, which is null until assigned.
 */
package com.adcolony.sdk;

// The ad host; gives the measurement manager.
public class AdHostView {
    public OmidManager omidManager;

    public OmidManager getOmidManager() {
        return omidManager;
    }
}
