// Stand-in for the InMobi ads SDK: an internal action, h8_2.
package com.inmobi.media;

public class h8_2 {
    public static void a(Object target, h8_2 argument) {
        SdkCalls.calls.add("h8_2.a");
    }
}
