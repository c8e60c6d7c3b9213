/*
 * Looks up the views of one video row once, when the holder is built, so binding code reaches them
 * through fields instead of repeated view searches. VideoListAdapter fills the text, rating and
 * thumbnail views, uses container and optionButton as click targets, and puts ads into
 * adContainer.
 */
package app.nativeads;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.nemosofts.view.ImageHelperView;
import androidx.recyclerview.widget.RecyclerView;

import lantevik.allinone.video.R;

/**
 * Holder for a video row inflated from item_row_video. adContainer is the slot native ads go into,
 * and nothing here clears it when the holder is reused.
 */
public final class VideoListViewHolder extends RecyclerView.ViewHolder {

    public final RelativeLayout container;
    public final ImageView optionButton;
    public final ImageHelperView thumbnail;
    public final TextView titleView;
    public final TextView categoryView;
    public final RatingBar ratingBar;
    public final TextView averageRateView;
    public final TextView viewsView;
    /**
     * A reused holder keeps the ad view and tag from earlier binds, and the adapter relies on that
     * to skip refilling the slot.
     */
    public final RelativeLayout adContainer;

    public VideoListViewHolder(View view) {
        super(view);

        container = view.findViewById(R.id.rl_video_list);
        optionButton = view.findViewById(R.id.iv_vide_option);
        thumbnail = view.findViewById(R.id.iv_vide_list);
        titleView = view.findViewById(R.id.tv_vide_list_name);
        categoryView = view.findViewById(R.id.tv_vide_list_cat);
        ratingBar = view.findViewById(R.id.rb_video_list);
        averageRateView = view.findViewById(R.id.tv_video_list_avg_rate);
        viewsView = view.findViewById(R.id.tv_radio_list_views);
        // findViewById returns null for an id that item_row_video lacks, and the adapter uses
        // these fields without checks.
        adContainer = view.findViewById(R.id.rl_native_ad);
    }
}
