/*
 * Holder whose RecyclerView field is assigned after construction, not by the constructor.
 */
package video.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class NestedRecyclerViewHolder extends RecyclerView.ViewHolder {

    public RecyclerView recyclerView;

    public NestedRecyclerViewHolder(View view) {
        super(view);
    }
}
