package com.adcolony.sdk;

// The measurement manager: the ad web view and the session it measures.
public class u2_2 {
    public int e;
    public AdWebView webView;
    public s0_2 session;

    public void a(AdWebView v) {
        webView = v;
    }

    public void b(s0_2 v) {
        session = v;
    }
}
