/*
 * Receives rating and favourite request results for the VideoItem at one position in a
 * VideoAdapter. It writes the results back into that item, redraws the row and shows a toast.
 * Replies are strings, and "1" marks success. The toasts cast the adapter's activity to
 * VideoPlayerActivity, so the adapter must come from that constructor.
 */
package app.nativeads;

import android.widget.Toast;

import app.callbacks.ActionCallback;
import listeners.ActionRequestListener;

import lantevik.allinone.video.R;
import lantevik.allinone.video.activity.VideoPlayerActivity;

public final class VideoActionCallback implements ActionRequestListener, ActionCallback {

    public final VideoAdapter adapter;
    public final int position;

    public VideoActionCallback(VideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void requestAccountAction(String success, String status, String message, int averageRating, String rating, String review) {
        // A success of "1" means the server replied. A status of "1" means the rating was
        // accepted.
        if (success.equals("1")) {
            if (status.equals("1")) {
                // The counts are only updated when status is "1"; any exception in the update is
                // caught, so the toast below still shows.
                try {
                    adapter.videos.get(position).averageRating = String.valueOf(averageRating);
                    // totalRate must parse as an int, so "4" becomes "5". A non-numeric value
                    // throws before userRating is set, while averageRating has already changed.
                    adapter.videos.get(position).totalRate = String.valueOf(Integer.parseInt(adapter.videos.get(position).totalRate) + 1);
                    adapter.videos.get(position).userRating = String.valueOf(rating);
                    adapter.videos.get(position).userReview = String.valueOf(review);
                    adapter.notifyItemChanged(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The server's message is shown whenever success is "1", whatever the status.
            Toast.makeText((VideoPlayerActivity) adapter.activity, message, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText((VideoPlayerActivity) adapter.activity, adapter.activity.getString(R.string.err_server_not_connected), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showMessage(String rating, String review) {
        // Only the item is updated here. There is no notifyItemChanged, so the row is not redrawn
        // until it is bound again.
        adapter.videos.get(position).userRating = String.valueOf(rating);
        adapter.videos.get(position).userReview = review;
    }

    @Override
    public void onResult(String success, String status, String message) {
        if (success.equals("1")) {
            // The flag becomes true only when the message is exactly "Added to Favourite". Any
            // other text clears it.
            adapter.videos.get(position).isFavourite = message.equals("Added to Favourite");
            adapter.notifyItemChanged(position);
            Toast.makeText((VideoPlayerActivity) adapter.activity, message, Toast.LENGTH_SHORT).show();
        } else {
            // This path shows the internet error string, while the rating path shows the server
            // error string.
            Toast.makeText((VideoPlayerActivity) adapter.activity, adapter.activity.getString(R.string.err_internet_not_connected), Toast.LENGTH_SHORT).show();
        }
    }
}
