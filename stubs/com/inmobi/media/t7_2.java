// Stand-in for the InMobi ads SDK: an internal action, t7_2.
package com.inmobi.media;

public class t7_2 {
    public static void a(z1_2 source, t7_2 tracker) {
        SdkCalls.calls.add("t7_2.a");
    }
}
