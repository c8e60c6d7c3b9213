// Stand-in for the InMobi ads SDK: an internal action, m8_2.
package com.inmobi.media;

import android.view.View;

public class m8_2 {
    public static void a(m8_2 container, a8_2 asset, View view) {
        SdkCalls.calls.add("m8_2.a");
    }
}
