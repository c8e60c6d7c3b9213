// Stand-in for the InMobi ads SDK: an internal action, e_2.
package com.inmobi.ads.controllers;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.SdkCalls;
import com.inmobi.media.kc_2;

public class e_2 {
    public static void r(e_2 controller, kc_2 callback) {
        SdkCalls.calls.add("e_2.r");
    }

    public static void n(e_2 controller, AdMetaInfo info) {
        SdkCalls.calls.add("e_2.n");
    }

    public static void q(e_2 controller, byte[] response) {
        SdkCalls.calls.add("e_2.q");
    }

    public static void v(e_2 controller, com.inmobi.ads.banner.a_2 banner) {
        SdkCalls.calls.add("e_2.v");
    }

    public static void j(e_2 controller, String message) {
        SdkCalls.calls.add("e_2.j");
    }
}
