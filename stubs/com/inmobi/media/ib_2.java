// Stand-in for the InMobi ads SDK: an internal action, ib_2.
package com.inmobi.media;

public class ib_2 {
    public static void a(ib_2 target, kb_2 argument) {
        SdkCalls.calls.add("ib_2.a");
    }
}
