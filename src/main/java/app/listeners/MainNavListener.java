/*
 * Switches the main screen's content when a navigation item is tapped, with type 0 to 3 choosing
 * dashboard, latest, trending and categories, and any other value recent. Each branch replaces the
 * fragment only when that item's toggle is not already active, so tapping the current item keeps
 * the existing fragment and its state. It then calls updateNavState with the item's index whether
 * or not anything was replaced. The title passed to replaceFragment is a localized string read at
 * click time.
 */
package app.listeners;

import android.view.View;

import dashboard.DashboardFragment;
import app.video.home.CategoryListFragment;
import app.video.home.LatestFragment;
import app.video.home.RecentFragment;
import app.video.home.TrendingFragment;
import lantevik.allinone.video.R;
import lantevik.allinone.video.activity.MainActivity;

public final class MainNavListener implements View.OnClickListener {

    /**
     * Fixed per navigation item when the listener is attached; it selects both the fragment and
     * the index given to updateNavState.
     */
    public final int type;
    public final MainActivity activity;

    public MainNavListener(MainActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0:
                // A new DashboardFragment is created on every switch, so no state from an earlier
                // visit to this item is carried over.
                if (!activity.navHomeToggle.isActive()) {
                    activity.replaceFragment(
                            new DashboardFragment(),
                            activity.getString(R.string.dashboard),
                            activity.fragmentManager
                    );
                }
                // Reached even on a repeated tap, so the navigation state is always refreshed with
                // the same index as the branch.
                activity.updateNavState(0);
                break;
            case 1:
                if (!activity.navLatestToggle.isActive()) {
                    activity.replaceFragment(
                            new LatestFragment(),
                            activity.getString(R.string.latest),
                            activity.fragmentManager
                    );
                }
                activity.updateNavState(1);
                break;
            case 2:
                if (!activity.navMostToggle.isActive()) {
                    activity.replaceFragment(
                            new TrendingFragment(),
                            activity.getString(R.string.trending),
                            activity.fragmentManager
                    );
                }
                activity.updateNavState(2);
                break;
            case 3:
                if (!activity.navCategoryToggle.isActive()) {
                    activity.replaceFragment(
                            new CategoryListFragment(),
                            activity.getString(R.string.categories),
                            activity.fragmentManager
                    );
                }
                activity.updateNavState(3);
                break;
            // Type 4 and any out-of-range value land here, all of them opening RecentFragment and
            // passing index 4 to updateNavState.
            default:
                if (!activity.navRestoreToggle.isActive()) {
                    activity.replaceFragment(
                            new RecentFragment(),
                            activity.getString(R.string.recently),
                            activity.fragmentManager
                    );
                }
                activity.updateNavState(4);
                break;
        }
    }
}
