// Stand-in for the Meta (Facebook) mediation adapter of Google Mobile Ads.
package com.google.ads.mediation.facebook;

public final class FacebookMediationAdapter {
}
