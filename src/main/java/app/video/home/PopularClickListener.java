/*
 * Handles clicks for TrendingFragment, with the action code choosing the effect: 0 scrolls the
 * list back to the top, and any other value reruns loadData, which is how a retry reloads the
 * list.
 */
package app.video.home;

import android.view.View;

public final class PopularClickListener implements View.OnClickListener {

    public final int action;
    public final TrendingFragment fragment;

    public PopularClickListener(TrendingFragment fragment, int action) {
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
                fragment.loadData();
                break;
        }
    }
}
