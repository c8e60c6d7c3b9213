// Stand-in for the InMobi ads SDK: an internal action, z6_2.
package com.inmobi.media;

import android.content.Context;

public class z6_2 {
    public static void a(z6_2 component, Context context) {
        SdkCalls.calls.add("z6_2.a");
    }
}
