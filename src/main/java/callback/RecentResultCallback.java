/*
 * Routes a page result by kind: kind 2 goes straight to the activity's own handlers, and any other
 * kind treats the target as a RecentFragment. For the fragment, rows are appended to its shared
 * items list and the page counter advances. The first non-empty page creates the adapter and, when
 * enabled, a native-ad loader, while later pages only notify the adapter.
 */
package callback;

import android.view.View;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;

import app.nativeads.VideoListAdapter;
import app.video.home.RecentFragment;
import app.video.home.RecentItemListener;
import config.AppConfig;
import lantevik.allinone.video.R;
import lantevik.allinone.video.activity.VideoByActivity;
import app.models.VideoItem;
import results.ResultCallback;

/**
 * Result of a VideoListTask page. Kind 11: "get_recent" for RecentFragment, whose first page
 * builds the adapter (and the native-ad loader) and later pages are appended. Kind 2: a page of
 * VideoByActivity.
 */
public final class RecentResultCallback implements ResultCallback {

    public final Object target;
    public final int kind;

    public RecentResultCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onStart() {
        // Kind 2 hands the start to the activity; every other kind casts target to RecentFragment,
        // so the target must be one.
        if (kind == 2) {
            ((VideoByActivity) target).onLoadStart();
            return;
        }
        RecentFragment fragment = (RecentFragment) target;
        // The spinner replaces the list only while nothing is loaded yet, so on later pages the
        // rows already shown stay visible.
        if (fragment.items.isEmpty()) {
            fragment.emptyLayout.setVisibility(View.GONE);
            fragment.recyclerView.setVisibility(View.GONE);
            fragment.progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResult(String success, String status, String message, ArrayList<Object> arrayList) {
        if (kind == 2) {
            ((VideoByActivity) target).onVideosLoaded(success, status, message, arrayList);
            return;
        }
        RecentFragment fragment = (RecentFragment) target;
        // A detached fragment has no activity, and getString or requireActivity would throw, so
        // the result is dropped.
        if (fragment.getActivity() == null) {
            return;
        }
        if ("1".equals(success)) {
            // Status "-1" with success only shows the unauthorized dialog; no rows are added and
            // page stays the same.
            if ("-1".equals(status)) {
                androidx.appcompat.app.AppDialogs.showMessageDialog(fragment.requireActivity(), fragment.getString(R.string.err_unauthorized_access), message, () -> { });
            } else if (arrayList == null || arrayList.isEmpty() || fragment.page == AppConfig.lastPage) {
                // No more rows: paging stops here.
                fragment.isFirstLoad = true;
                fragment.errorMessage = fragment.getString(R.string.err_no_data_found);
                fragment.showEmptyState();
            } else {
                for (Object item : arrayList) {
                    fragment.items.add((VideoItem) item);
                }
                fragment.page++;
                // Only the first page with rows builds the adapter, which shares fragment.items,
                // so later appends need only notifyDataSetChanged.
                if (fragment.adapter == null) {
                    RecentItemListener listener = new RecentItemListener(fragment);
                    fragment.adapter = new VideoListAdapter(fragment.getActivity(), false, fragment.items, listener);
                    fragment.recyclerView.setAdapter(fragment.adapter);
                    fragment.showEmptyState();
                    // The ad loader is created once, together with the adapter, and asks for 5
                    // native ads; the same listener receives the loaded ads.
                    if (fragment.apiHelper.isEnabled(fragment.requireContext(), "post_native")) {
                        fragment.adLoader = new AdLoader.Builder(fragment.requireContext(), AppConfig.nativeAdUnitId)
                                .forNativeAd(listener).build();
                        fragment.adLoader.loadAds(new AdRequest.Builder().build(), 5);
                    }
                } else {
                    fragment.adapter.notifyDataSetChanged();
                }
            }
        } else {
            fragment.errorMessage = fragment.getString(R.string.err_server_not_connected);
            fragment.showEmptyState();
        }
        // Cleared on every path that gets past the detach check, whether the load succeeded or
        // failed.
        fragment.hasNextPage = false;
    }
}
