// Stand-in for the InMobi ads SDK: an internal action, k6_2.
package com.inmobi.media;

public class k6_2 {
    public static void a(k6_2 target, b2_2 argument) {
        SdkCalls.calls.add("k6_2.a");
    }
}
