package com.adcolony.sdk;

// The ad host; gives the measurement manager.
public class j {
    public OmidManager omidManager;

    public OmidManager getOmidManager() {
        return omidManager;
    }
}
