/*
 * Fills one native ad row of a ContentAdapter with a Google NativeAd delivered through Wortise. On
 * load it inflates the AdMob layout from the adapter's activity, binds it with
 * ContentAdapter.populateNativeAdView and puts it in the holder's container. Failure, impression
 * and click callbacks do nothing, so a failed load leaves the row empty and its request flag set.
 */
package app.nativeads;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.wortise.ads.AdError;
import com.wortise.ads.natives.GoogleNativeAd;

import lantevik.allinone.video.R;

public final class GoogleNativeListener implements GoogleNativeAd.Listener {

    public final ContentAdapter adapter;
    public final RecyclerView.ViewHolder viewHolder;

    public GoogleNativeListener(
            ContentAdapter adapter,
            RecyclerView.ViewHolder viewHolder
    ) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onNativeFailedToLoad(@NonNull GoogleNativeAd googleNativeAd, @NonNull AdError adError) {
    }

    @Override
    public void onNativeImpression(@NonNull GoogleNativeAd googleNativeAd) {
    }

    @Override
    public void onNativeClicked(@NonNull GoogleNativeAd googleNativeAd) {
    }

    @Override
    public void onNativeLoaded(@NonNull GoogleNativeAd googleNativeAd, @NonNull NativeAd nativeAd) {
        NativeAdView adView = (NativeAdView) adapter.activity.getLayoutInflater().inflate(R.layout.layout_native_ad_admob, null);

        // This method sets the text, images and the native ad, etc into the ad view.
        ContentAdapter.populateNativeAdView(nativeAd, adView);
        // The cast relies on ContentAdapter's wortise branch, which passes a NativeAdViewHolder.
        NativeAdViewHolder adHolder = (NativeAdViewHolder) viewHolder;
        // Clearing first keeps the container at one ad view.
        adHolder.container.removeAllViews();
        adHolder.container.addView(adView);
        adHolder.container.setVisibility(View.VISIBLE);
    }
}
