/*
 * Click listener for a video row whose action depends on type. Type 0 asks the adapter to show a
 * sheet for the row, and any other type passes the click through the adapter's callback to the
 * enclosing section adapter.
 */
package video.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.nativeads.VideoAdapter;

import bridge.ClickBridge;

import home.HomeSectionAdapter;

import lantevik.allinone.video.R;

public final class ItemClickListener implements View.OnClickListener {

    public final VideoAdapter host;
    public final VideoItemViewHolder holder;
    public final int type;

    public ItemClickListener(VideoAdapter videoAdapter, VideoItemViewHolder holder, int type) {
        this.type = type;
        this.host = videoAdapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        switch (this.type) {
            case 0: {
                host.getClass();
                try {
                    // Reads the holder's position at click time, so moves since binding are
                    // counted; errors from showing the sheet are caught and printed.
                    int position = this.holder.getAbsoluteAdapterPosition();
                    host.showYoutubeSheet(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            default: {
                host.getClass();
                int position = this.holder.getAbsoluteAdapterPosition();
                // The callback must be a ClickBridge whose target is a HomeSectionAdapter and
                // whose holder is a ViewHolder, or a cast throws; unlike type 0, nothing here
                // catches that.
                ClickBridge bridge = (ClickBridge) host.callback;
                HomeSectionAdapter sectionAdapter = (HomeSectionAdapter) bridge.target;
                // Records which section row holds this inner list, then performs the click with
                // the inner item position and the localized latest label.
                sectionAdapter.clickedPosition = ((RecyclerView.ViewHolder) bridge.holder).getAdapterPosition();
                String tag = sectionAdapter.activity.getString(R.string.latest);
                sectionAdapter.actionHandler.performClick(position, tag);
                break;
            }
        }
    }
}
