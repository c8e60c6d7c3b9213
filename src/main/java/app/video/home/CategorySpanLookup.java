package app.video.home;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Reads fragment.adapter and fragment.layoutManager on each query, so both must be non-null
 * whenever the grid lays out.
 */
public final class CategorySpanLookup extends GridLayoutManager.SpanSizeLookup {

    public final CategoryListFragment fragment;

    public CategorySpanLookup(CategoryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int getSpanSize(int position) {
        // Items of view type -2 and the position after the last item take the full row
        return fragment.adapter.getItemViewType(position) != -2 && position != fragment.adapter.items.size() ?
                1 : fragment.layoutManager.getSpanCount();
    }
}
