/*
 * Row holder for VideoAdapter's mode 0. Its fields are non-final and left null by the constructor,
 * and VideoAdapter.onCreateViewHolder assigns them immediately after creating it.
 */
package app.nativeads;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.nemosofts.view.ImageHelperView;
import androidx.recyclerview.widget.RecyclerView;

public final class VideoViewHolder extends RecyclerView.ViewHolder {

    public TextView title;
    public LinearLayout videoLayout;
    public ImageHelperView thumbnail;
    public RelativeLayout moreLayout;

    public VideoViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
