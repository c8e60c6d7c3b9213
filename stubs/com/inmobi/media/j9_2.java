// Stand-in for the InMobi ads SDK: an internal action, j9_2.
package com.inmobi.media;

public class j9_2 {
    public static void a(z8_2 config, a9_2 adConfig) {
        SdkCalls.calls.add("j9_2.a");
    }
}
