/*
 * Reacts to taps on a video row according to the type fixed at construction. Type 0 asks the
 * adapter to show its detail sheet for the holder's current position and prints any exception. Any
 * other type points the owning VideoPlayerActivity at the related video in that position and
 * reloads its details.
 */
package app.nativeads;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import io.appmetrica.analytics.impl.OwnerCallback;

import lantevik.allinone.video.activity.VideoPlayerActivity;

public final class VideoItemClickListener implements View.OnClickListener {

    public final int type;
    public final VideoAdapter adapter;
    public final VideoViewHolder viewHolder;

    public VideoItemClickListener(VideoAdapter adapter, VideoViewHolder viewHolder, int type) {
        this.type = type;
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0:
                try {
                    // The position is read at tap time, so it reflects moves since binding; any
                    // exception from the sheet is caught and printed.
                    adapter.showDetailSheet(viewHolder.getAbsoluteAdapterPosition());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                // getAbsoluteAdapterPosition returns -1 (NO_POSITION) for an unbound holder, which
                // opens nothing.
                int position = viewHolder.getAbsoluteAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    break;
                }
                // The adapter's callback must be an OwnerCallback whose owner is the
                // VideoPlayerActivity, and the position indexes that activity's relatedVideos
                // list.
                VideoPlayerActivity videoPlayerActivity = (VideoPlayerActivity) ((OwnerCallback) adapter.callback).owner;
                videoPlayerActivity.postId = videoPlayerActivity.relatedVideos.get(position).id;
                videoPlayerActivity.loadDetails();
                break;
        }
    }
}
