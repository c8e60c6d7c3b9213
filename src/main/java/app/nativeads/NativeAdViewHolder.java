package app.nativeads;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row that holds a native ad. The ad view is added to container.
 */
public final class NativeAdViewHolder extends RecyclerView.ViewHolder {

    /**
     * Set true once a StartApp, AppLovin or Wortise load starts, so a rebind does not request again.
     */
    public boolean adRequested;
    public RelativeLayout container;

    public NativeAdViewHolder(@NonNull View view) {
        super(view);
    }

}
