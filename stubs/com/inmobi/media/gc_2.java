// Stand-in for the InMobi ads SDK: an internal action, gc_2.
package com.inmobi.media;

import java.util.Map;

public class gc_2 {
    public static void b(String url, Map<?, ?> parameters) {
        SdkCalls.calls.add("gc_2.b");
    }
}
