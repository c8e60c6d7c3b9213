// Stand-in for the InMobi ads SDK: an internal action, b_2.
package com.inmobi.ads.controllers;

import android.widget.RelativeLayout;
import com.inmobi.media.SdkCalls;

public class b_2 {
    public static void a(b_2 controller, RelativeLayout layout) {
        SdkCalls.calls.add("b_2.a");
    }
}
