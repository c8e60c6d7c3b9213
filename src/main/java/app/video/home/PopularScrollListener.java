/*
 * Shows TrendingFragment's scroll-to-top fab once the list is scrolled past its first rows, and
 * hides it near the top. It runs on every scroll event, reading the first visible position from
 * the layout manager it was given.
 */
package app.video.home;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class PopularScrollListener extends RecyclerView.OnScrollListener {

    public final TrendingFragment fragment;
    public final LinearLayoutManager layoutManager;

    public PopularScrollListener(TrendingFragment fragment, LinearLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

        super.onScrolled(recyclerView, dx, dy);

        // When no item is visible this returns RecyclerView.NO_POSITION (-1), which falls into the
        // hide branch.
        int pos = layoutManager.findFirstVisibleItemPosition();
        // Values above 6 show the button. Positions 0 to 6 hide it.
        if (pos > 6) {
            fragment.fab.show();
        } else {
            fragment.fab.hide();
        }
    }
}
