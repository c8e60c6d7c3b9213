/*
 * Drives endless scrolling for six list screens from one BaseTask subclass, with type choosing how
 * target is cast and which of its flags guard the load. The constructors put the inherited paging
 * fields into a fresh state. onLoadMore then checks the screen's flags, marks a load as started
 * where the screen has such a flag, and posts a DelayedRunnable numbered 1 to 6 on a Handler with
 * no delay. Because the posted runnable runs on a later pass of the calling thread's looper, the
 * actual page request happens after onLoadMore has returned.
 */
package app.listeners;

import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import listeners.DelayedRunnable;
import app.nativeads.ProgressViewHolder;
import app.video.home.CategoryListFragment;
import app.video.home.LatestFragment;
import app.video.home.RecentFragment;
import app.video.home.TrendingFragment;
import paging.BaseTask;
import lantevik.allinone.video.activity.NotificationActivity;
import lantevik.allinone.video.activity.VideoByActivity;

/**
 * Loads the next page of the screen selected by {@code type} when its list
 * asks for more items.
 */
public final class DelayedVisibilityTask extends BaseTask {

    /**
     * Its runtime class must match type: 0 NotificationActivity, 1 VideoByActivity, 2
     * CategoryListFragment, 3 LatestFragment, 4 RecentFragment, anything else TrendingFragment. A
     * mismatch makes the cast in onLoadMore throw ClassCastException.
     */
    public final Object target;
    public final int type;

    /**
     * Resets the inherited paging state to threshold 1, page 0, no previously counted items and
     * loading set to true, then attaches the list's layout manager.
     */
    public DelayedVisibilityTask(Object target, LinearLayoutManager manager, int type) {
        this.type = type;
        this.target = target;
        visibleThreshold = 1;
        currentPage = 0;
        previousTotalItemCount = 0;
        loading = true;
        layoutManager = manager;
    }

    @Override
    public void onLoadMore() {
        switch (type) {
            case 0:
                NotificationActivity notificationActivity = (NotificationActivity) target;
                // Boolean.FALSE.equals treats a null flag as not false, so a null isOver takes the
                // else branch, as true does. Only an explicit false posts runnable 1.
                if (Boolean.FALSE.equals(notificationActivity.isOver)) {
                    new Handler().postDelayed(new DelayedRunnable(this,1), 0);
                } else {
                    notificationActivity.adapter.getClass();
                    // footerProgress is a static field of ProgressViewHolder, so this hides
                    // whichever footer view that field currently holds rather than one tied to
                    // this list.
                    ProgressViewHolder.footerProgress.setVisibility(View.GONE);
                }
                break;
            case 1:
                VideoByActivity videoByActivity = (VideoByActivity) target;
                // Nothing is loaded for a favourites listing. isLoading is set before posting so
                // that a second scroll callback arriving before runnable 2 runs does not queue
                // another load.
                if (
                        Boolean.FALSE.equals(videoByActivity.isFavourite) &&
                        Boolean.FALSE.equals(videoByActivity.isLoading)
                ) {
                    videoByActivity.isLoading = true;
                    new Handler().postDelayed(new DelayedRunnable(this,2), 0);
                }
                break;
            case 2:
                CategoryListFragment categoryListFragment = (CategoryListFragment) target;
                // getActivity() is null once the fragment is detached, and the whole branch then
                // does nothing.
                if (categoryListFragment.getActivity() != null) {
                    // After the first load, the loading flag guards against a second post of
                    // runnable 3. While isFirstLoad is still true, the static page spinner is
                    // hidden instead.
                    if (Boolean.FALSE.equals(categoryListFragment.isFirstLoad)) {
                        if (Boolean.FALSE.equals(categoryListFragment.loading)) {
                            categoryListFragment.loading = true;
                            new Handler().postDelayed(new DelayedRunnable(this,3), 0);
                        }
                    } else {
                        categoryListFragment.adapter.getClass();
                        // Any exception from the hide, such as one from a pageProgress that has
                        // not been assigned, is printed and swallowed so the scroll callback keeps
                        // running.
                        try {
                            ProgressViewHolder.pageProgress.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case 3:
                LatestFragment latestFragment = (LatestFragment) target;
                // Latest, recent and trending share one guard: fragment attached, past its first
                // load, and hasNextPage false. Setting hasNextPage to true before posting makes it
                // block further posts until something resets it.
                if (
                        latestFragment.getActivity() != null &&
                        Boolean.FALSE.equals(latestFragment.isFirstLoad) &&
                        Boolean.FALSE.equals(latestFragment.hasNextPage)
                ) {
                    latestFragment.hasNextPage = true;
                    new Handler().postDelayed(new DelayedRunnable(this,4), 0);
                }
                break;
            case 4:
                RecentFragment recentFragment = (RecentFragment) target;
                // Same guard and ordering as the latest branch, posting runnable 5.
                if (
                        recentFragment.getActivity() != null &&
                        Boolean.FALSE.equals(recentFragment.isFirstLoad) &&
                        Boolean.FALSE.equals(recentFragment.hasNextPage)
                ) {
                    recentFragment.hasNextPage = true;
                    new Handler().postDelayed(new DelayedRunnable(this,5), 0);
                }
                break;
            default:
                // Every type other than 0 to 4 is treated as trending and posts runnable 6.
                TrendingFragment trendingFragment = (TrendingFragment) target;
                if (
                        trendingFragment.getActivity() != null &&
                        Boolean.FALSE.equals(trendingFragment.isFirstLoad) &&
                        Boolean.FALSE.equals(trendingFragment.hasNextPage)
                ) {
                    trendingFragment.hasNextPage = true;
                    new Handler().postDelayed(new DelayedRunnable(this,6), 0);
                }
                break;
        }
    }

    /**
     * Grid variant fixed to type 2 for categories; the threshold of 1 is then replaced by the
     * manager's span count.
     */
    public DelayedVisibilityTask(CategoryListFragment target, GridLayoutManager manager) {
        // Fixing type at 2 sends onLoadMore into the category branch, and the CategoryListFragment
        // parameter guarantees that branch's cast succeeds.
        this.type = 2;
        this.target = target;
        visibleThreshold = 1;
        currentPage = 0;
        previousTotalItemCount = 0;
        loading = true;
        layoutManager = manager;
        // With a three-column grid the threshold becomes 3, one full row, instead of the single
        // item used for linear lists.
        visibleThreshold = manager.getSpanCount();
    }
}
