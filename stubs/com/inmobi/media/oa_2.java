// Stand-in for the InMobi ads SDK: an internal action, oa_2.
package com.inmobi.media;

public class oa_2 {
    public static void a(Object owner, oa_2 handler, int result) {
        SdkCalls.calls.add("oa_2.a");
    }
}
