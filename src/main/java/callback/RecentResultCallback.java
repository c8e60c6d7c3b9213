package callback;

import android.view.View;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;

import app.nativeads.VideoAdapter2;
import app.video.home.RecentFragment;
import app.video.home.RecentItemListener;
import config.AppConfig;
import lantevik.allinone.video.R;
import model.VideoItem;
import results.ResultCallback;

/**
 * Result of a "get_recent" page for RecentFragment: the first page builds the adapter (and the
 * native-ad loader), later pages are appended.
 */
public final class RecentResultCallback implements ResultCallback {

    public final RecentFragment fragment;
    public final int kind;

    public RecentResultCallback(RecentFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onStart() {
        if (fragment.items.isEmpty()) {
            fragment.emptyLayout.setVisibility(View.GONE);
            fragment.recyclerView.setVisibility(View.GONE);
            fragment.progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(String success, String status, String message, ArrayList arrayList) {
        if (fragment.getActivity() == null) {
            return;
        }
        if ("1".equals(success)) {
            if ("-1".equals(status)) {
                androidx.appcompat.app.a_2.b(fragment.requireActivity(), fragment.getString(R.string.err_unauthorized_access), message, new dialogs.DialogClickListener(16));
            } else if (arrayList == null || arrayList.isEmpty() || fragment.page == AppConfig.lastPage) {
                // No more rows: paging stops here.
                fragment.isFirstLoad = true;
                fragment.errorMessage = fragment.getString(R.string.err_no_data_found);
                fragment.showEmptyState();
            } else {
                fragment.items.addAll((ArrayList<VideoItem>) arrayList);
                fragment.page++;
                if (fragment.adapter == null) {
                    RecentItemListener listener = new RecentItemListener(fragment);
                    fragment.adapter = new VideoAdapter2(fragment.getActivity(), false, fragment.items, listener);
                    fragment.recyclerView.setAdapter(fragment.adapter);
                    fragment.showEmptyState();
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
        fragment.hasNextPage = false;
    }
}
