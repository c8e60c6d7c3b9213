// Stand-in for the InMobi ads SDK: an internal action, a1_2.
package com.inmobi.media;

public class a1_2 {
    public static void b(g_2 sdk, String mime) {
        SdkCalls.calls.add("a1_2.b");
    }
}
