// Stand-in for Google Mobile Ads (play-services-ads): mediation MediationAdCallback.
package com.google.android.gms.ads.mediation;

public interface MediationAdCallback {
    void reportAdClicked();

    void onAdClosed();

    void onAdOpened();

    void reportAdImpression();
}
