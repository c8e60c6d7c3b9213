// Stand-in for Google Mobile Ads (play-services-ads): AdLoader, which gets no fill unless a test sets fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {

    /** Test hook: when true, a load delivers blank native ads instead of no fill. */
    public static boolean fill;

    private final NativeAd.OnNativeAdLoadedListener listener;
    private boolean loading;

    AdLoader(NativeAd.OnNativeAdLoadedListener listener) {
        this.listener = listener;
    }

    public boolean isLoading() {
        return loading;
    }

    /** Loads on the main thread after this call returns; the loader is loading until the last ad is handed over. */
    public void loadAds(AdRequest request, int maxNumberOfAds) {
        loading = true;
        Handler handler = new Handler(Looper.getMainLooper());
        // Delivers exactly maxNumberOfAds ads, uncapped, where the SDK loads at most five and may
        // deliver fewer.
        int count = fill && listener != null ? maxNumberOfAds : 0;
        if (count == 0) {
            handler.post(() -> loading = false);
        }
        for (int i = 0; i < count; i++) {
            boolean last = i == count - 1;
            handler.post(() -> {
                if (last) {
                    loading = false;
                }
                listener.onNativeAdLoaded(new NativeAd());
            });
        }
    }

    public static final class Builder {

        private NativeAd.OnNativeAdLoadedListener listener;

        /**
         * Both arguments are ignored here, unlike the SDK.
         */
        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.listener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(listener);
        }
    }
}
