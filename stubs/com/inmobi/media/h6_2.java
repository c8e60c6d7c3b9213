// Stand-in for the InMobi ads SDK: an internal action, h6_2.
package com.inmobi.media;

public class h6_2 {
    public static void a(h6_2 target, f9_2 argument) {
        SdkCalls.calls.add("h6_2.a");
    }
}
