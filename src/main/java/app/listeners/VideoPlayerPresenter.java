/*
 * Receives the results of the player screen's requests and applies them to activity.currentVideo.
 * It then redraws the matching part of VideoPlayerActivity and shows a toast. Details go straight
 * to showDetails, a rating updates the average and the count, and a favourite result flips the
 * heart. When no current video is set, each handler skips its update.
 */
package app.listeners;

import android.widget.Toast;

import java.util.ArrayList;

import lantevik.allinone.video.R;
import lantevik.allinone.video.activity.VideoPlayerActivity;
import app.callbacks.ActionCallback;
import listeners.ActionRequestListener;

/**
 * Between VideoPlayerActivity and its requests: the video details of VideoLoadTask type 2, the
 * result of rating the current video, and of (un)marking it as a favourite.
 */
public final class VideoPlayerPresenter implements ActionRequestListener, ActionCallback {

    public final VideoPlayerActivity activity;

    public VideoPlayerPresenter(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    /**
     * Result of VideoLoadTask type 2: "1" with the details (one element) and the related videos.
     */
    public void onDetailsLoaded(String result, ArrayList details, ArrayList related) {
        activity.showDetails(result, details, related);
    }

    /**
     * A rating was sent: on success the average becomes the server's and the total grows by one.
     */
    @Override
    public void requestAccountAction(String status, String success, String message, int averageRating, String userRating, String userReview) {
        // The first argument, status, must be "1", or only the server-error toast shows; success
        // "1" then applies the rating.
        if (!"1".equals(status)) {
            Toast.makeText(activity, activity.getString(R.string.err_server_not_connected), Toast.LENGTH_SHORT).show();
            return;
        }
        if ("1".equals(success) && activity.currentVideo != null) {
            try {
                activity.currentVideo.averageRating = String.valueOf(averageRating);
                // totalRate must parse as an integer, so "7" becomes "8". If it does not parse,
                // the exception is printed and showRating still runs with the new average.
                activity.currentVideo.totalRate = String.valueOf(Integer.parseInt(activity.currentVideo.totalRate) + 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            activity.showRating();
        }
        // The server's message shows whether or not the rating was applied.
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMessage(String userRating, String userReview) {
        if (activity.currentVideo != null) {
            // String.valueOf turns a null rating into the text "null".
            activity.currentVideo.userRating = String.valueOf(userRating);
            activity.currentVideo.userReview = userReview;
        }
    }

    /**
     * Nothing needs preparing when a request starts.
     */
    @Override
    public void onStart() {
    }

    /**
     * Result of "favourite_post": the heart follows the server's answer.
     */
    @Override
    public void onResult(String success, String status, String message) {
        if ("1".equals(success)) {
            if ("1".equals(status) && activity.currentVideo != null) {
                // The heart toggles rather than reading the message. A null value counts as not
                // favourite, so the first success sets it to true.
                activity.currentVideo.isFavourite = !Boolean.TRUE.equals(activity.currentVideo.isFavourite);
                activity.showFavourite();
            }
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        } else {
            // A success other than "1" gives the server-error toast and changes nothing.
            Toast.makeText(activity, activity.getString(R.string.err_server_not_connected), Toast.LENGTH_SHORT).show();
        }
    }
}
