// Stand-in for the InMobi ads SDK: an internal action, o3_2.
package com.inmobi.media;

import android.content.Context;
import android.view.WindowInsets;

public class o3_2 {
    public static void a(WindowInsets insets, Context context) {
        SdkCalls.calls.add("o3_2.a");
    }
}
