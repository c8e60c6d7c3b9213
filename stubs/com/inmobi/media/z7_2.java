// Stand-in for the InMobi ads SDK: an internal action, z7_2.
package com.inmobi.media;

public class z7_2 {
    public static void a(z7_2 tracker, qd_2 events) {
        SdkCalls.calls.add("z7_2.a");
    }
}
