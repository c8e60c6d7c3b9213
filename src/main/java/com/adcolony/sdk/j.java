package com.adcolony.sdk;

// The ad host; gives the measurement manager.
public class j {
    public u2_2 omidManager;

    public u2_2 getOmidManager() {
        return omidManager;
    }
}
