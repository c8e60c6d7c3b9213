/*
 * Subclasses implement onLoadMore, and onScrolled decides when to call it using public counters
 * that callers may also reset. loading starts true, so nothing is requested until the first items
 * arrive and grow the count.
 */
package paging;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Endless-scroll listener: asks for the next page when the last visible row comes within
 * visibleThreshold rows of the end of the list.
 */
public abstract class BaseTask extends RecyclerView.OnScrollListener {

    public int visibleThreshold = 5;
    public int currentPage = 0;
    public int previousTotalItemCount = 0;
    public boolean loading = true;
    public RecyclerView.LayoutManager layoutManager;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // layoutManager must be set and must be a LinearLayoutManager or a subclass such as
        // GridLayoutManager, or this cast fails.
        int lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        int totalItemCount = layoutManager.getItemCount();
        // A shrunken list (a reload) starts the count again.
        if (totalItemCount < previousTotalItemCount) {
            currentPage = 0;
            previousTotalItemCount = totalItemCount;
            if (totalItemCount == 0) {
                loading = true;
            }
        }
        // The first growth after a request marks that page as loaded and records the new size.
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }
        // On a grid the threshold is counted in rows, so a threshold of 5 with 3 spans means 15
        // items.
        int threshold = layoutManager instanceof GridLayoutManager
                ? visibleThreshold * ((GridLayoutManager) layoutManager).getSpanCount() : visibleThreshold;
        // With 40 items and a threshold of 15, reaching position 25 asks for the next page.
        // loading then blocks further requests until the item count grows.
        if (!loading && lastVisibleItemPosition + threshold >= totalItemCount) {
            currentPage++;
            onLoadMore();
            loading = true;
        }
    }

    public abstract void onLoadMore();
}
