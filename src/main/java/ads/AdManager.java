/*
 * Manages one app-open ad from either AppLovin MAX or Google Mobile Ads, chosen by
 * AppConfig.adNetwork when a load starts. appOpenAd holds whichever object was loaded, and
 * isAdAvailable checks it according to its type. isLoadingAd lets only one load run at a time.
 * showAdIfAvailable either shows a fresh ad or starts a load for a later call. context must be set
 * before the first load, because loadAd reads the unit id through it. While a Google ad is on
 * screen, isShowingAd and the global AppConfig.adShowing are both raised.
 */
package ads;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.applovin.mediation.ads.MaxAppOpenAd;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import config.AppConfig;
import lantevik.allinone.video.R;
import lantevik.allinone.video.activity.LauncherActivity;
import video.ui.BannerAdListener;

/**
 * The app-open ad: loads one, keeps it for four hours, and shows it when the app comes to the
 * foreground or on launch, never while one is showing.
 */
public class AdManager {

    public Object appOpenAd;
    public Object loadCallback;
    public boolean isLoadingAd = false;
    public boolean isShowingAd = false;
    public long loadTime = 0L;
    public Context context;

    public void loadAd() {
        // An expired ad counts as unavailable, so it does not block a reload.
        if (isLoadingAd || isAdAvailable()) {
            return;
        }
        isLoadingAd = true;
        // AppLovin's app-open ad reports to BannerAdListener, which clears isLoadingAd and sets loadTime.
        if ("applovin".equals(AppConfig.adNetwork)) {
            MaxAppOpenAd maxAd = new MaxAppOpenAd(context.getString(R.string.app_open_ad_id), context);
            maxAd.setListener(new BannerAdListener(this));
            appOpenAd = maxAd;
            maxAd.loadAd();
            return;
        }
        AppOpenAd.AppOpenAdLoadCallback callback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull AppOpenAd ad) {
                appOpenAd = ad;
                isLoadingAd = false;
                loadTime = System.currentTimeMillis();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // A failed load only lowers the flag; the next show call finds nothing available
                // and starts another load.
                isLoadingAd = false;
            }
        };
        loadCallback = callback;
        AppOpenAd.load(context, context.getString(R.string.app_open_ad_id), new AdRequest.Builder().build(), callback);
    }

    public boolean isAdAvailable() {
        boolean ready = appOpenAd instanceof MaxAppOpenAd ? ((MaxAppOpenAd) appOpenAd).isReady() : appOpenAd != null;
        // Ads older than four hours (14,400,000 ms) count as gone. For an ad loaded at time t,
        // this is true at t+3h59m and false from t+4h.
        return ready && System.currentTimeMillis() - loadTime < 4 * 3600000L;
    }

    /**
     * Shows the loaded ad over the activity; with none loaded, one is loaded for next time.
     */
    public void showAdIfAvailable(Activity activity) {
        if (isShowingAd || activity == null) {
            return;
        }
        // With nothing ready, this call only starts a load and shows nothing; a later call can
        // show that ad.
        if (!isAdAvailable()) {
            loadAd();
            return;
        }
        // BannerAdListener leaves a shown MAX ad's end unheard, so no showing state is kept for it.
        if (appOpenAd instanceof MaxAppOpenAd) {
            ((MaxAppOpenAd) appOpenAd).showAd();
            return;
        }
        AppOpenAd ad = (AppOpenAd) appOpenAd;
        // Dismissal and failure to show reset the same state: the used ad is dropped, both showing
        // flags clear, and the next ad starts loading.
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                appOpenAd = null;
                isShowingAd = false;
                AppConfig.adShowing = false;
                loadAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                appOpenAd = null;
                isShowingAd = false;
                AppConfig.adShowing = false;
                loadAd();
            }
        });
        // The flags are raised before show(), so any call made while the ad opens returns at the
        // first check.
        isShowingAd = true;
        AppConfig.adShowing = true;
        ad.show(activity);
    }

    public void showAdOnLaunch(LauncherActivity activity) {
        // On launch with no ad ready, this only starts a load.
        showAdIfAvailable(activity);
    }
}
