/*
 * Callback for one row of a video list, built with the adapter and the row's position. It writes
 * rating and favourite results into adapter.videos at that position and refreshes only that row.
 * position must still index the list when a result arrives, or get throws. Messages and errors are
 * shown as toasts on the adapter's context.
 */
package app.nativeads;

import android.widget.Toast;

import listeners.ActionRequestListener;
import lantevik.allinone.video.R;
import app.callbacks.ActionCallback;

/**
 * Applies favourite and rating results to the item at a fixed position and refreshes only that
 * row.
 */
public final class VideoListActionCallback implements ActionRequestListener, ActionCallback {

    public final VideoListAdapter adapter;
    public final int position;

    public VideoListActionCallback(VideoListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void showMessage(String rating, String review) {
        // String.valueOf turns a null rating into the text "null".
        adapter.videos.get(position).userRating = String.valueOf(rating);
        // The review is stored as given, so a null review stays null here.
        adapter.videos.get(position).userReview = review;
    }

    @Override
    public void onResult(String success, String status, String message) {
        // Only "1" counts as success. isFav becomes true only when the message is exactly "Added
        // to Favourite"; any other text clears it.
        if (success.equals("1")) {
            adapter.videos.get(position).isFavourite = message.equals("Added to Favourite");
            adapter.notifyItemChanged(position);
            Toast.makeText(adapter.context,message, Toast.LENGTH_SHORT).show();
        } else {
            // A failure here reports a missing connection, while the rating path reports a server
            // error.
            Toast.makeText(adapter.context,adapter.context.getString(R.string.err_internet_not_connected), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStart() {
        // Do nothing
    }

    @Override
    public void requestAccountAction(String success, String status, String message, int averageRating, String rating, String review) {
        // success and status must be non-null, because equals is called on them; success "1" with
        // any other status only shows the message.
        if (success.equals("1")) {
            if (status.equals("1")) {
                try {
                    adapter.videos.get(position).averageRating = String.valueOf(averageRating);
                    // totalRate must be numeric, so "12" becomes "13". A non-number throws after
                    // averageRating is already set, which skips the user fields and the row
                    // refresh; the toast still shows.
                    adapter.videos.get(position).totalRate = String.valueOf(Integer.parseInt(adapter.videos.get(position).totalRate)+1);
                    adapter.videos.get(position).userRating = String.valueOf(rating);
                    // Unlike in showMessage, the review also goes through String.valueOf here, so
                    // a null review becomes "null".
                    adapter.videos.get(position).userReview = String.valueOf(review);
                    adapter.notifyItemChanged(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Toast.makeText(adapter.context, message, Toast.LENGTH_SHORT).show();
        } else {
            // Any first argument other than "1" leaves the item untouched.
            Toast.makeText(adapter.context,adapter.context.getString(R.string.err_server_not_connected), Toast.LENGTH_SHORT).show();
        }
    }


}
