/*
 * Handles server replies for actions on one video at a fixed position in a VideoAdapter. onResult
 * applies a favourite toggle, requestAccountAction applies a rating, and showMessage stores a
 * rating and review locally. Each writes into the adapter's video list at that position, so the
 * list must still hold an item there when the reply comes.
 */
package video.ui;

import android.content.Context;
import android.widget.Toast;

import app.nativeads.VideoAdapter;

import app.callbacks.ActionCallback;

import listeners.ActionRequestListener;

import lantevik.allinone.video.R;

public final class FavouriteCallback implements ActionRequestListener, ActionCallback {

    public final VideoAdapter host;
    public final int position;

    public FavouriteCallback(VideoAdapter videoAdapter, int position) {
        this.host = videoAdapter;
        this.position = position;
    }

    @Override
    public void onResult(String status, String success, String message) {
        VideoAdapter videoAdapter = host;
        // Status "1" means the request went through; the favourite flag is then read from the
        // message, so only the exact text "Added to Favourite" sets it and any other message
        // clears it.
        if ((status.equals("1"))) {
            videoAdapter.videos.get(this.position).isFavourite = (message.equals("Added to Favourite"));
            videoAdapter.notifyItemChanged(this.position);
            Toast.makeText(videoAdapter.activity, message, Toast.LENGTH_SHORT).show();
        } else {
            // Any other status leaves the item unchanged and shows the not-connected message.
            Context context = videoAdapter.activity;
            Toast.makeText(context, context.getString(R.string.err_internet_not_connected),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void requestAccountAction(String status, String success, String message, int averageRating, String userRating, String userReview) {
        int pos = this.position;
        VideoAdapter videoAdapter = this.host;
        // Any status other than "1" shows the server error and skips both the update and the
        // message toast.
        if (!(status.equals("1"))) {
            Context context = videoAdapter.activity;
            Toast.makeText(context, context.getString(R.string.err_server_not_connected),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // With success "1" the rating fields are updated; otherwise only the message is shown.
        if (success.equals("1")) {
            try {
                videoAdapter.videos.get(pos).averageRating = String.valueOf(averageRating);
                // Counts one more rating, e.g. totalRate "4" becomes "5". A non-numeric count
                // throws NumberFormatException, which is caught below after averageRating has
                // already changed, so the later fields and notifyItemChanged are skipped.
                videoAdapter.videos.get(pos).totalRate = String.valueOf(Integer.parseInt(videoAdapter.videos.get(pos).totalRate) + 1);
                // String.valueOf on a null String gives the text "null", which is then stored.
                videoAdapter.videos.get(pos).userRating = String.valueOf(userRating);
                videoAdapter.videos.get(pos).userReview = String.valueOf(userReview);
                videoAdapter.notifyItemChanged(pos);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Shown whenever status is "1", whatever success holds.
        Toast.makeText(videoAdapter.activity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMessage(String userRating, String userReview) {
        VideoAdapter videoAdapter = host;
        // Only the model changes; no notifyItemChanged is called, so the row is not redrawn here.
        videoAdapter.videos.get(this.position).userRating = String.valueOf(userRating);
        videoAdapter.videos.get(this.position).userReview = userReview;
    }
}
