package app.nativeads;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.wortise.ads.AdError;
import com.wortise.ads.natives.GoogleNativeAd;

import lantevik.allinone.video.R;

/**
 * Fills a row's ad slot when a Wortise Google native ad loads. The holder must be a
 * VideoListViewHolder and the adapter context an Activity, or the casts throw.
 */
public final class AdmobNativeAdListener implements GoogleNativeAd.Listener {

    public final VideoListAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    // Constructor
    public AdmobNativeAdListener(VideoListAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onNativeLoaded(@NonNull GoogleNativeAd ad, @NonNull NativeAd nativeAd) {
        // The container is cleared before adding, so the slot holds only this ad view even if it
        // was filled before.
        NativeAdView view = (NativeAdView) ((Activity) adapter.context).getLayoutInflater().inflate(R.layout.layout_native_ad_admob, null);
        VideoListAdapter.populateNativeAdView(nativeAd, view);
        ((VideoListViewHolder) holder).adContainer.removeAllViews();
        ((VideoListViewHolder) holder).adContainer.addView(view);
        ((VideoListViewHolder) holder).adContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNativeImpression(@NonNull GoogleNativeAd googleNativeAd) {
        // Not using
    }

    @Override
    public void onNativeFailedToLoad(@NonNull GoogleNativeAd googleNativeAd, @NonNull AdError adError) {
        // Not using
    }

    @Override
    public void onNativeClicked(@NonNull GoogleNativeAd googleNativeAd) {
        // Not using
    }
}
