/*
 * One callback class serving unrelated owners: kind picks both the behaviour and the type that
 * owner must have. For kind 5 it drives a category page: onStart marks the fragment loading, and
 * onResult appends the page, interleaves native-ad slots and makes the adapter and ad loader on
 * the first page. It then clears loading and refreshes the empty state. Other kinds pass onStart
 * and onResult straight to the owner.
 */
package listeners;

import android.view.View;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardItem;

import java.util.ArrayList;

import app.nativeads.ContentAdapter;
import app.video.home.CategoryItemListener;
import app.video.home.CategoryListFragment;
import config.AppConfig;
import lantevik.allinone.video.R;
import models.ListItemData;
import results.ResultCallback;
import utils.StringCodec;

/**
 * Kind 13: the decoder of the stored user values (owner: a Context). Kind 5: the result of a
 * category page for CategoryListFragment. Kind 19: the reward of a rewarded ad (owner: the PAGRewardItem).
 * Any other kind hands list results on to an owner that is itself a ResultCallback.
 */
public final class AuthPreferences implements ResultCallback, RewardItem {

    /**
     * Cast to whatever type its kind needs; an owner of the wrong type throws ClassCastException
     * at the first callback.
     */
    public final Object owner;
    public final int kind;

    public AuthPreferences(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /**
     * Uses a new StringCodec on every call; kind and owner play no part.
     */
    public String decode(String value) {
        return new StringCodec().decode(value);
    }

    @Override
    public void onStart() {
        if (kind == 5) {
            CategoryListFragment fragment = (CategoryListFragment) owner;
            fragment.loading = true;
            // The spinner replaces the list only while nothing is loaded yet, so fetching a later
            // page leaves the current rows visible.
            if (fragment.items.isEmpty()) {
                fragment.emptyLayout.setVisibility(View.GONE);
                fragment.recyclerView.setVisibility(View.GONE);
                fragment.progressBar.setVisibility(View.VISIBLE);
            }
        } else {
            ((ResultCallback) owner).onStart();
        }
    }

    @Override
    public void onResult(String success, String status, String message, ArrayList<Object> list) {
        if (kind != 5) {
            ((ResultCallback) owner).onResult(success, status, message, list);
            return;
        }
        CategoryListFragment fragment = (CategoryListFragment) owner;
        // The answer for a detached fragment is dropped here, before getString or requireContext,
        // which throw IllegalStateException without a host; loading then stays as onStart left it.
        if (fragment.getActivity() == null) {
            return;
        }
        // Checked in this order: a success other than "1", then status "-1", then an empty page;
        // only a non-empty successful page touches items and page.
        if (!"1".equals(success)) {
            fragment.errorMessage = fragment.getString(R.string.err_server_not_connected);
        } else if ("-1".equals(status)) {
            fragment.errorMessage = fragment.getString(R.string.err_unauthorized_access);
        } else if (list.isEmpty()) {
            fragment.isFirstLoad = true;
            fragment.errorMessage = fragment.getString(R.string.err_no_data_found);
        } else {
            // With native ads on, an ad slot (null) follows every nativeAdPosition-th category but a page's last.
            boolean adSlots = AppConfig.nativeAdEnabled && fragment.apiHelper.isEnabled(fragment.requireContext(), "post_native");
            for (int i = 0; i < list.size(); i++) {
                fragment.items.add((ListItemData) list.get(i));
                // The run since the last ad is size - lastIndexOf(null) - 1, which is the whole
                // size while no null exists. With nativeAdPosition 3 and a first page of 7 this
                // gives 3 rows, ad, 3 rows, ad, 1 row, and the next page's first two rows complete
                // that group of 3. nativeAdPosition must not be 0, or % throws
                // ArithmeticException.
                if (adSlots && i != list.size() - 1
                        && (fragment.items.size() - fragment.items.lastIndexOf(null) - 1) % AppConfig.nativeAdPosition == 0) {
                    fragment.items.add(null);
                }
            }
            fragment.page++;
            // The adapter and the ad loader are made once, on the first non-empty page; later
            // pages only notify the existing adapter.
            if (fragment.adapter == null) {
                fragment.adapter = new ContentAdapter(fragment.requireActivity(), fragment.items,
                        new CategoryItemListener(fragment));
                fragment.recyclerView.setAdapter(fragment.adapter);
                // AdMob/Meta ads come from one loader; CategoryItemListener hands them to the slots.
                if (adSlots && ("admob".equals(AppConfig.adNetwork) || "meta".equals(AppConfig.adNetwork))) {
                    fragment.adLoader = new AdLoader.Builder(fragment.requireContext(), AppConfig.nativeAdUnitId)
                            .forNativeAd(new CategoryItemListener(fragment)).build();
                    // Asks the loader for up to 5 native ads in one request.
                    fragment.adLoader.loadAds(new AdRequest.Builder().build(), 5);
                }
            } else {
                fragment.adapter.notifyDataSetChanged();
            }
        }
        // Reached for every outcome except a detached fragment.
        fragment.loading = false;
        fragment.showEmptyState();
    }
}
