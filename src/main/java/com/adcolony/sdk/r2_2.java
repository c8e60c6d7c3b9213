package com.adcolony.sdk;

// The shared event store state.
public class r2_2 {
    private static final r2_2 INSTANCE = new r2_2();
    public EventQueryResults g;
    public boolean c;

    public static r2_2 x() {
        return INSTANCE;
    }
}
