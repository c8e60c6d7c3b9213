// Stand-in for the InMobi ads SDK: an internal action, v0_2.
package com.inmobi.media;

public class v0_2 {
    public static void a(Object appSetIdInfo) {
        SdkCalls.calls.add("v0_2.a");
    }
}
