package com.adcolony.sdk;

// The measurement manager: the ad web view and the session it measures.
public class u2_2 {
    public int e;
    public AdWebView webView;
    public OmidSession session;

    public void a(AdWebView v) {
        webView = v;
    }

    public void b(OmidSession v) {
        session = v;
    }
}
