/*
 * Gathers VideoByActivity's list callbacks in one object. An item tap opens VideoPlayerActivity
 * with the tapped item's id as "post_id", a position selection is forwarded to the activity's
 * apiClient, and each loaded native ad is stored in the activity's results list. Once adLoader
 * reports it is no longer loading, the whole results list is passed to the adapter.
 */
package app.listeners;

import android.content.Intent;

import com.google.android.gms.ads.nativead.NativeAd;

import lantevik.allinone.video.activity.VideoByActivity;
import lantevik.allinone.video.activity.VideoPlayerActivity;

import app.nativeads.OnPositionSelectedListener;
import app.nativeads.VideoListAdapter;
import interfaces.VideoItemListener;

public final class VideoByCallbacks implements VideoItemListener, OnPositionSelectedListener, NativeAd.OnNativeAdLoadedListener {

    private final VideoByActivity activity;

    public VideoByCallbacks(VideoByActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, String type) {
        Intent intent = new Intent(activity, VideoPlayerActivity.class);
        // position indexes activity.items directly, so it must be a valid position in that list.
        intent.putExtra("post_id", activity.items.get(position).id);
        activity.startActivity(intent);
    }

    @Override
    public void onPositionSelected(int position) {
        activity.apiClient.performClick(position, "");
    }

    @Override
    public void onNativeAdLoaded(NativeAd ad) {
        try {
            // ads are handed to the adapter only once the loader has finished
            if (activity.adLoader.isLoading()) {
                activity.results.add(ad);
                return;
            }
            activity.results.add(ad);
            VideoListAdapter adapter2 = activity.adapter;
            if (adapter2 != null) {
                // The whole accumulated list is passed each time, not just the new ad, and a null
                // adapter leaves the ads stored in results.
                adapter2.addNativeAds(activity.results);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
