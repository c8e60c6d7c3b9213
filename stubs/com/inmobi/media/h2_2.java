// Stand-in for the InMobi ads SDK: an internal action, h2_2.
package com.inmobi.media;

public class h2_2 {
    public static void a(f2_2 source, d5_2 event) {
        SdkCalls.calls.add("h2_2.a");
    }
}
