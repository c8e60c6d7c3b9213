/*
 * Holder for one image row; imageView stays null until the creating adapter assigns it, as
 * VideoLatestAdapter does.
 */
package video.ui;

import android.view.View;

import androidx.nemosofts.view.ImageHelperView;
import androidx.recyclerview.widget.RecyclerView;

public final class ImageViewHolder extends RecyclerView.ViewHolder {

    public ImageHelperView imageView;

    public ImageViewHolder(View itemView) {
        super(itemView);
    }
}
