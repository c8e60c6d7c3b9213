// Stand-in for the InMobi ads SDK: an internal action, a_2.
package com.inmobi.ads.controllers;

import android.content.Context;
import com.inmobi.media.SdkCalls;
import com.inmobi.media.g8_2;
import com.inmobi.media.kc_2;
import org.json.JSONObject;

public class a_2 {
    public static void a(Context context, a_2 controller) {
        SdkCalls.calls.add("a_2.a(Context)");
    }

    public static void a(a_2 controller, JSONObject json) {
        SdkCalls.calls.add("a_2.a(JSONObject)");
    }

    public static void a(a_2 controller, kc_2 callback) {
        SdkCalls.calls.add("a_2.a(kc_2)");
    }

    public static class e {

        public static void a(g8_2 signal, a_2 controller) {
            SdkCalls.calls.add("a_2.e.a");
        }
    }
}
