// Stand-in for the AppLovin MAX SDK: MaxAppOpenAd, which gets no fill unless a test sets fill; a shown ad closes at once.
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public class MaxAppOpenAd {

    /** Test hook: when true, a load delivers an ad instead of no fill. */
    public static boolean fill;

    private final String adUnitId;
    private MaxAdListener listener;
    private MaxAd ad;

    public MaxAppOpenAd(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ad != null;
    }

    /** Reports the result to the listener on the main thread after this call returns. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fill) {
                ad = new MaxAd();
                if (listener != null) {
                    listener.onAdLoaded(ad);
                }
            } else if (listener != null) {
                listener.onAdLoadFailed(adUnitId, new MaxError("No fill"));
            }
        });
    }

    /** The stand-in has nothing to show: a ready ad is displayed and hidden on the main thread. */
    public void showAd() {
        MaxAd shown = ad;
        if (shown == null) {
            return;
        }
        ad = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdDisplayed(shown);
                listener.onAdHidden(shown);
            }
        });
    }
}
