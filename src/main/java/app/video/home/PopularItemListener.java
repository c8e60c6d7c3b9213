package app.video.home;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.nativead.NativeAd;

import app.nativeads.OnPositionSelectedListener;
import interfaces.VideoItemListener;
import lantevik.allinone.video.activity.VideoPlayerActivity;

/**
 * Callbacks for TrendingFragment: clicks open the player, page choices go to the ActionHandler,
 * native ads go to the adapter.
 */
public final class PopularItemListener implements VideoItemListener, OnPositionSelectedListener, NativeAd.OnNativeAdLoadedListener {

    public final TrendingFragment fragment;

    public PopularItemListener(TrendingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, String type) {
        Intent intent = new Intent(fragment.requireContext(), VideoPlayerActivity.class);
        // The position is used directly as an index into fragment.items.
        intent.putExtra("post_id", fragment.items.get(position).id);
        fragment.requireContext().startActivity(intent);
    }

    @Override
    public void onPositionSelected(int page) {
        fragment.apiHelper.performClick(page, "");
    }

    @Override
    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
        try {
            // While the loader is still running, ads are only collected. Once it stops, the
            // accumulated list goes to the adapter.
            boolean isLoading = fragment.adLoader.isLoading();
            if (isLoading) {
                // Save the ad to be used later.
                fragment.nativeAds.add(nativeAd);
                return ;
            }

            // Save the ad to be used later.
            fragment.nativeAds.add(nativeAd);
            // Without an adapter yet, ads remain in fragment.nativeAds.
            if (fragment.adapter != null) {
                fragment.adapter.addNativeAds(fragment.nativeAds);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
