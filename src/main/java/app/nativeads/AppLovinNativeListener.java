/*
 * Receives AppLovin MAX native ad callbacks for one list row and, on a successful load, places the
 * ad view the SDK supplies into that row's container. The holder and variant are fixed at
 * construction, so each listener serves one row. ContentAdapter creates one with variant 0 for
 * each NativeAdViewHolder whose load it starts. Load failures and clicks change no state, so the
 * row stays as it was.
 */
package app.nativeads;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

/**
 * Shows an AppLovin MAX native ad view in a list row. variant 0 targets
 * NativeAdViewHolder.container; any other value targets VideoListViewHolder.adContainer.
 */
public final class AppLovinNativeListener extends MaxNativeAdListener {

    /**
     * Decides which holder class the cast in onNativeAdLoaded expects; it must match the concrete
     * class of viewHolder or the cast throws ClassCastException.
     */
    public final int variant;
    public final RecyclerView.ViewHolder viewHolder;

    public AppLovinNativeListener(RecyclerView.ViewHolder viewHolder, int variant) {
        this.variant = variant;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
        switch (variant) {
            case 0:
                NativeAdViewHolder holder = (NativeAdViewHolder) viewHolder;
                // Clearing first keeps the row at a single ad view, since addView alone would add
                // a further child next to any earlier one.
                holder.container.removeAllViews();
                holder.container.addView(nativeAdView);
                holder.container.setVisibility(View.VISIBLE);
                break;
            default:
                VideoListViewHolder rowHolder = (VideoListViewHolder) viewHolder;
                rowHolder.adContainer.removeAllViews();
                rowHolder.adContainer.addView(nativeAdView);
                rowHolder.adContainer.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void handleLoadFailure(String adUnitId, MaxError error) {
        /* unused */
    }

    @Override
    public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
        // Both branches do nothing, so a failed load leaves the row's container and its request
        // flag untouched.
        switch (variant) {
            case 0:
                break;
            default:
                break;
        }
    }

    @Override
    public void onNativeAdClicked(MaxAd ad) {
        switch (variant) {
            case 0:
                break;
            default:
                break;
        }
    }

    private void handleAdHidden(MaxAd ad) {
        /* unused */
    }

    private void handleLoadError(String adUnitId, MaxError error) {
        /* unused */
    }

    private void handleAdShown(MaxAd ad) {
        /* unused */
    }
}
