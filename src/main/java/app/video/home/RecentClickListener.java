/*
 * Handles clicks for RecentFragment. Action 0 scrolls the list to the top. Any other value
 * re-reads the recent ids from DatabaseHelper into fragment.categoryFilter, then reloads if there
 * are any and otherwise shows the no-data empty state.
 */
package app.video.home;

import android.view.View;

import database.DatabaseHelper;
import lantevik.allinone.video.R;

public final class RecentClickListener implements View.OnClickListener {

    public final int action;
    public final RecentFragment fragment;

    public RecentClickListener(RecentFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                fragment.recyclerView.smoothScrollToPosition(0);
                break;
            case 1:
            default:
                try {
                    DatabaseHelper databaseHelper = new DatabaseHelper(fragment.getActivity());
                    // The filter is re-read on each retry, so ids stored since the last load are
                    // included.
                    fragment.categoryFilter = databaseHelper.getRecentIds();
                    // A null from getRecentIds throws here and ends in the catch, with the same
                    // message as an empty result.
                    if (!fragment.categoryFilter.isEmpty()) {
                        fragment.loadData();
                    } else {
                        fragment.errorMessage = fragment.getString(R.string.err_no_data_found);
                        fragment.showEmptyState();
                    }
                } catch (Exception e) {
                    // Any database failure leads to the no-data message, not a request.
                    e.printStackTrace();
                    fragment.errorMessage = fragment.getString(R.string.err_no_data_found);
                    fragment.showEmptyState();
                }
                break;
        }
    }
}
