// Stand-in for the IAB Open Measurement SDK (Dailymotion build): Omid, which keeps only whether it was activated.
package com.iab.omid.library.dailymotion;

import android.content.Context;

public final class Omid {

    private static boolean active;

    private Omid() {
    }

    public static boolean isActive() {
        return active;
    }

    public static void activate(Context context) {
        active = true;
    }
}
