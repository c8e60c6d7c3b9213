// Stand-in for the Wortise ads SDK: GoogleNativeAd, which gets no fill unless a test sets fill.
package com.wortise.ads.natives;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;
import com.wortise.ads.AdError;

public class GoogleNativeAd {

    /** Test hook: when true, a load delivers a blank native ad instead of no fill. */
    public static boolean fill;

    private final Listener listener;

    public GoogleNativeAd(Context context, String adUnitId, Listener listener) {
        this.listener = listener;
    }

    /** Reports the result to the listener on the main thread after this call returns. */
    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fill) {
                listener.onNativeLoaded(this, new NativeAd());
            } else {
                listener.onNativeFailedToLoad(this, AdError.NO_FILL);
            }
        });
    }

    public interface Listener {
        void onNativeClicked(GoogleNativeAd ad);

        void onNativeFailedToLoad(GoogleNativeAd ad, AdError error);

        void onNativeImpression(GoogleNativeAd ad);

        void onNativeLoaded(GoogleNativeAd ad, NativeAd nativeAd);
    }
}
