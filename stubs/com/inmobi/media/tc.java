// Stand-in for the InMobi ads SDK: an internal action, tc.
package com.inmobi.media;

public class tc {
    public static void a(tc target, Object argument) {
        SdkCalls.calls.add("tc.a");
    }
}
