/*
 * Lets the user rate a post with stars and a review, and sends the rating to the server.
 * showDialog must run first: it builds the Dialog and the RatingViewHolder that handleClick and
 * onRatingSent read, and it stores postId. The submit view gets a TaskClickListener with action 0.
 * handleClick checks the input and starts VideoLoadTask type 0 with the holder, and onRatingSent
 * handles the result.
 */
package app.tasks;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.Toast;

import app.video.task.VideoLoadTask;
import app.actions.ActionHandler;
import lantevik.allinone.video.R;
import listeners.ActionRequestListener;
import listeners.AuthPreferences;
import listeners.TaskClickListener;
import app.prefs.AppPreferences;
import rating.RatingViewHolder;

/**
 * The rate-this-video dialog: stars and a review, sent as "rating" by VideoLoadTask type 0. The
 * listener hears the new average (requestAccountAction) and the rating given (showMessage).
 */
public final class RatingDialog {

    public final Activity activity;
    public final ActionRequestListener listener;
    public final ActionHandler api;
    public Dialog dialog;
    public RatingViewHolder holder;
    /**
     * Empty until showDialog stores the post being rated.
     */
    public String postId = "";

    public RatingDialog(Activity activity, ActionRequestListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.api = new ActionHandler(activity);
    }

    /**
     * Each call builds a new Dialog and holder, replacing the earlier ones.
     */
    public void show(String postId, String rating, String review) {
        showDialog(postId, rating, review);
    }

    /**
     * Opens the dialog filled with the given rating (a number, or anything else for none) and
     * review.
     */
    public void showDialog(String postId, String rating, String review) {
        this.postId = postId;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_rating);
        holder = new RatingViewHolder();
        holder.dialog = this;
        holder.progressBar = dialog.findViewById(R.id.pb_rating);
        holder.ratingBar = dialog.findViewById(R.id.rb_add);
        holder.reviewText = dialog.findViewById(R.id.et_review);
        // "4" sets four stars; "null", "" or a null string throws, which leaves zero stars.
        try {
            ((RatingBar) holder.ratingBar).setRating(Float.parseFloat(rating));
        } catch (Exception e) {
            ((RatingBar) holder.ratingBar).setRating(0);
        }
        // The literal text "null" counts as no review, so the field stays empty.
        if (review != null && !review.equals("null")) {
            ((EditText) holder.reviewText).setText(review);
        }
        dialog.findViewById(R.id.iv_rating_close).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.tv_rating_submit).setOnClickListener(new TaskClickListener(this, 0));
        dialog.show();
        if (dialog.getWindow() != null) {
            // Set once the dialog is showing, so its window spans the screen width and wraps its
            // content height.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Submit: needs a login, a connection and at least one star.
     */
    public void handleClick() {
        // The int cast below drops a half star: 3.5 is sent as "3".
        float stars = ((RatingBar) holder.ratingBar).getRating();
        // The checks run in this order; the first failing check shows its toast, and nothing is
        // sent.
        if (!new AppPreferences(activity).isLoggedIn()) {
            Toast.makeText(activity, activity.getString(R.string.err_login_required), Toast.LENGTH_SHORT).show();
        } else if (!api.isNetworkAvailable()) {
            Toast.makeText(activity, activity.getString(R.string.err_internet_not_connected), Toast.LENGTH_SHORT).show();
        } else if (stars <= 0) {
            Toast.makeText(activity, activity.getString(R.string.err_rating), Toast.LENGTH_SHORT).show();
        } else {
            // The uid kept in setting_app, passed through AuthPreferences.decode, goes with the
            // rating.
            String userId = new AuthPreferences(activity, 13).decode(activity.getSharedPreferences("setting_app", Context.MODE_PRIVATE).getString("uid", ""));
            // Sends "rating" with the post id, the whole stars and the review text as typed.
            new VideoLoadTask(holder, api.buildRequest("rating", 0, postId, String.valueOf((int) stars),
                    ((EditText) holder.reviewText).getText().toString(), "", userId, "", "", "", "", "", "", "", null), 0).execute();
        }
    }

    /**
     * Result of the "rating" request: the new average and the server's message.
     */
    public void onRatingSent(boolean ok, String averageRating, String message) {
        ((ProgressBar) holder.progressBar).setVisibility(View.GONE);
        ((RatingBar) holder.ratingBar).setEnabled(true);
        ((EditText) holder.reviewText).setEnabled(true);
        String rating = String.valueOf((int) ((RatingBar) holder.ratingBar).getRating());
        String review = ((EditText) holder.reviewText).getText().toString();
        int average;
        try {
            // Truncated, not rounded: "4.7" gives 4; null or non-numeric text gives 0.
            average = (int) Float.parseFloat(averageRating);
        } catch (Exception e) {
            average = 0;
        }
        // Called on success and on failure alike. Only success also calls showMessage and closes
        // the dialog, so a failed send leaves the dialog open for another try.
        listener.requestAccountAction(ok ? "1" : "0", ok ? "1" : "0", message, average, rating, review);
        if (ok) {
            listener.showMessage(rating, review);
            dialog.dismiss();
        }
    }
}
