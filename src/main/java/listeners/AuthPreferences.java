package listeners;

import android.view.View;

import com.google.android.gms.ads.rewarded.RewardItem;

import java.util.ArrayList;

import app.nativeads.ContentAdapter;
import app.video.home.CategoryItemListener;
import app.video.home.CategoryListFragment;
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

    public final Object owner;
    public final int kind;

    public AuthPreferences(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    public String decode(String value) {
        return new StringCodec().decode(value);
    }

    @Override
    public void onStart() {
        if (kind == 5) {
            CategoryListFragment fragment = (CategoryListFragment) owner;
            fragment.loading = true;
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
        if (fragment.getActivity() == null) {
            return;
        }
        if (!"1".equals(success)) {
            fragment.errorMessage = fragment.getString(R.string.err_server_not_connected);
        } else if ("-1".equals(status)) {
            fragment.errorMessage = fragment.getString(R.string.err_unauthorized_access);
        } else if (list.isEmpty()) {
            fragment.isFirstLoad = true;
            fragment.errorMessage = fragment.getString(R.string.err_no_data_found);
        } else {
            for (Object item : list) {
                fragment.items.add((ListItemData) item);
            }
            fragment.page++;
            if (fragment.adapter == null) {
                fragment.adapter = new ContentAdapter(fragment.requireActivity(), fragment.items,
                        new CategoryItemListener(fragment));
                fragment.recyclerView.setAdapter(fragment.adapter);
            } else {
                fragment.adapter.notifyDataSetChanged();
            }
        }
        fragment.loading = false;
        fragment.showEmptyState();
    }
}
