/*
 * Opens the video list for a tapped category and collects native ads for the owning
 * CategoryListFragment. A click reads the id and name from fragment.items at the tapped position
 * and starts VideoByActivity. Each ad goes into fragment.nativeAds. Once the fragment's AdLoader
 * no longer reports loading, the whole buffer is copied into the adapter and its null slots are
 * redrawn. All state lives on the fragment, so its adapter, items and adLoader must be set before
 * these callbacks run.
 */
package app.video.home;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.nativead.NativeAd;

import interfaces.VideoItemListener;
import lantevik.allinone.video.R;
import lantevik.allinone.video.activity.VideoByActivity;

public final class CategoryItemListener implements VideoItemListener, NativeAd.OnNativeAdLoadedListener {

    public final CategoryListFragment fragment;

    public CategoryItemListener(CategoryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, String type) {
        // Null entries in adapter.items are the slots that onNativeAdLoaded redraws, so a tap on
        // one starts nothing.
        if (fragment.adapter.items.get(position) != null) {
            Intent intent = new Intent(fragment.getActivity(), VideoByActivity.class);
            intent.putExtra("type", fragment.requireActivity().getString(R.string.categories));
            // The position indexes both adapter.items and fragment.items, so the two lists must
            // stay aligned.
            intent.putExtra("id", fragment.items.get(position).id);
            intent.putExtra("name", fragment.items.get(position).name);
            fragment.requireActivity().startActivity(intent);
        }
    }

    @Override
    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
        try {
            // While the loader still reports loading, the ad is only buffered and the adapter is
            // not touched.
            boolean isLoading = fragment.adLoader.isLoading();
            if (isLoading) {
                // Save the ad to be used later.
                fragment.nativeAds.add(nativeAd);
                return ;
            }
            // Save the ad to be used later.
            fragment.nativeAds.add(nativeAd);
            if (fragment.adapter != null) {
                int i = 0;
                fragment.adapter.adsEnabled = Boolean.TRUE;
                // The entire buffer is appended, not just this ad. For example, with 2 ads
                // buffered during loading and a third arriving after it ends, all 3 are added at
                // once.
                fragment.adapter.loadedNativeAds.addAll(fragment.nativeAds);
                // Only null positions are notified, so rows that hold items are not rebound.
                while (i < fragment.adapter.items.size()) {
                    if (fragment.adapter.items.get(i) == null) {
                        fragment.adapter.notifyItemChanged(i);
                    }
                    i++;
                }
            }
        } catch (Exception e) {
            // An exception, such as from an adLoader that is still null, is only printed; in that
            // case the ad is never buffered.
            e.printStackTrace();
        }
    }
}
