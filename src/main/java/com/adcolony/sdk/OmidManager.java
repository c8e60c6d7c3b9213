/*
 * Plain setters for the web view and session; state is an int field with no rules enforced here.
 */
package com.adcolony.sdk;

// The measurement manager: the ad web view and the session it measures.
public class OmidManager {
    public int state;
    public AdWebView webView;
    public OmidSession session;

    public void setWebView(AdWebView v) {
        webView = v;
    }

    public void setSession(OmidSession v) {
        session = v;
    }
}
