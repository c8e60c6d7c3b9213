/*
 * Wraps the progress row; its bars are static fields shared by all instances, and ContentAdapter
 * both assigns and hides pageProgress.
 */
package app.nativeads;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class ProgressViewHolder extends RecyclerView.ViewHolder {

    public static ProgressBar pageProgress;
    public static ProgressBar footerProgress;

    public ProgressViewHolder(@NonNull View view) {
        super(view);
    }

}
