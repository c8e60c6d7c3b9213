/*
 * Holder for a section row with a title, a container layout and an inner RecyclerView, all null
 * until assigned after construction.
 */
package video.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SectionViewHolder extends RecyclerView.ViewHolder {

    public TextView titleView;
    public LinearLayout container;
    public RecyclerView recyclerView;

    public SectionViewHolder(View itemView) {
        super(itemView);
    }
}
