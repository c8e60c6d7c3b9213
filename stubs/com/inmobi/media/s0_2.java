// Stand-in for the InMobi ads SDK: an internal action, s0_2.
package com.inmobi.media;

import android.app.ApplicationExitInfo;

public class s0_2 {
    public static void a(s0_2 monitor, ApplicationExitInfo exitInfo) {
        SdkCalls.calls.add("s0_2.a");
    }
}
