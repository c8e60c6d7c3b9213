/*
 * Holds the views of one category row; the fields start null and are assigned by
 * ContentAdapter.onCreateViewHolder just after construction.
 */
package app.nativeads;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.nemosofts.view.ImageHelperView;
import androidx.recyclerview.widget.RecyclerView;

public final class CategoryViewHolder extends RecyclerView.ViewHolder {

    public ImageHelperView icon;
    public TextView title;
    public RelativeLayout container;

    public CategoryViewHolder(@NonNull View view) {
        super(view);
    }

}
