/*
 * Holder for one video row with a thumbnail, a title, a container layout and a root layout; each
 * field is null until the creating adapter assigns it.
 */
package video.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.nemosofts.view.ImageHelperView;
import androidx.recyclerview.widget.RecyclerView;

public final class VideoItemViewHolder extends RecyclerView.ViewHolder {

    public ImageHelperView thumbnail;
    public TextView titleView;
    public LinearLayout container;
    public RelativeLayout root;

    public VideoItemViewHolder(View itemView) {
        super(itemView);
    }
}
