package com.adcolony.sdk;

// An ad web view handle.
public class AdWebView {
}
