/*
 * Runs the next-page load for whichever screen owns the watched task. kind is fixed at
 * construction and picks both the cast of task.target and the load method to call. Latest and
 * trending are flagged isRefreshing just before loading, while the other screens load without a
 * flag. The target is read from the task on each run, not stored here.
 */
package listeners;

import app.listeners.DelayedVisibilityTask;
import app.video.home.CategoryListFragment;
import app.video.home.LatestFragment;
import app.video.home.RecentFragment;
import app.video.home.TrendingFragment;
import lantevik.allinone.video.activity.NotificationActivity;
import lantevik.allinone.video.activity.VideoByActivity;

/**
 * Loads the next page of the list that a DelayedVisibilityTask watches: 1 notifications,
 * 2 videos by category, 3 categories, 4 latest, 5 recent, anything else trending. A next page of
 * latest or trending is appended to the list's adapter (isRefreshing).
 */
public final class DelayedRunnable implements Runnable {

    public final DelayedVisibilityTask task;
    public final int kind;

    public DelayedRunnable(DelayedVisibilityTask task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void run() {
        Object target = task.target;
        // Any kind outside 1 to 5, including 0, is treated as trending; a target of the wrong type
        // throws ClassCastException.
        switch (kind) {
            case 1:
                ((NotificationActivity) target).loadNotifications();
                break;
            case 2:
                ((VideoByActivity) target).loadData();
                break;
            case 3:
                ((CategoryListFragment) target).loadData();
                break;
            case 4:
                ((LatestFragment) target).isRefreshing = true;
                ((LatestFragment) target).loadData();
                break;
            case 5:
                ((RecentFragment) target).loadData();
                break;
            default:
                ((TrendingFragment) target).isRefreshing = true;
                ((TrendingFragment) target).loadData();
                break;
        }
    }
}
