package com.adcolony.sdk;

// An ad controller; holds its measurement manager.
public class r_2 {
    public OmidManager e;
}
