/*
 * Click handler for one entry of a per-video bottom sheet, bound to an adapter, an item position,
 * the sheet and an action type. Each action reads the video at that position from the adapter's
 * list. The favourite and rating actions pass a FavouriteCallback for the same position, which
 * writes results back into that list.
 */
package video.ui;

import app.actions.ActionHandler;

import network.ApiRequest;

import app.tasks.RatingDialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.video.task.VideoLoadTask;

import com.adcolony.sdk.ReportDialog;

import app.nativeads.VideoAdapter;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import lantevik.allinone.video.R;
import lantevik.allinone.video.activity.VideoByActivity;

import app.prefs.AppPreferences;

public final class OptionsClickListener implements View.OnClickListener {

    public final BottomSheetDialog dialog;
    public final int position;
    public final VideoAdapter host;
    public final int type;

    public OptionsClickListener(VideoAdapter videoAdapter, int position, BottomSheetDialog dialog, int type) {
        this.type = type;
        this.host = videoAdapter;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // 0 opens the item's category, 1 passes its id and title to ReportDialog.show, 2 handles
        // favourites, and any other type opens the rating dialog. Every branch dismisses the sheet.
        switch (this.type) {
            case 0: {
                this.host.getClass();
                Context context = host.activity;
                Intent intent = new Intent(context, VideoByActivity.class);
                intent.putExtra("type", context.getString(R.string.categories));
                // Sends the category id and name as extras with the localized categories label as
                // type, the same extras BannerAdListener sends for a banner.
                intent.putExtra("id", host.videos.get(this.position).catId);
                intent.putExtra("name", host.videos.get(this.position).categoryName);
                context.startActivity(intent);
                this.dialog.dismiss();
                return;
            }
            case 1: {
                VideoAdapter videoAdapter = this.host;
                FragmentActivity activity = videoAdapter.activity;
                ReportDialog userReport = new ReportDialog(activity);
                userReport.show(videoAdapter.videos.get(this.position).id,
                        videoAdapter.videos.get(this.position).title);
                this.dialog.dismiss();
                return;
            }
            case 2: {
                VideoAdapter videoAdapter = this.host;
                // favouriteStore supplies login state and user id; settingsStore supplies the
                // network check, request building and login.
                AppPreferences preferences = videoAdapter.favouriteStore;
                ActionHandler actionHandler = videoAdapter.settingsStore;
                // A logged-out user is sent to login; a logged-in user needs a network connection,
                // or gets the not-connected toast.
                if (preferences.isLoggedIn()) {
                    if (actionHandler.isNetworkAvailable()) {
                        FavouriteCallback favouriteCallback = new FavouriteCallback(this.host, this.position);
                        String postId = videoAdapter.videos.get(this.position).id;
                        String userId = preferences.getUserId();
                        // The post id goes in the third argument and the user id in the seventh,
                        // with the other text fields empty and the last argument null.
                        ApiRequest request = videoAdapter.settingsStore.buildRequest("favourite_post", 0, postId, "", "", "", userId, "", "", "", "", "", "", "", null);
                        // FavouriteCallback for this position handles the reply once the task
                        // finishes.
                        VideoLoadTask task = new VideoLoadTask(favouriteCallback, request, 3);
                        task.execute(new String[0]);
                    } else {
                        Context context = videoAdapter.activity;
                        Toast.makeText(context,
                                context.getString(R.string.err_internet_not_connected), Toast.LENGTH_SHORT).show();
                    }
                } else if (!preferences.isLoggedIn()) {
                    actionHandler.login();
                }
                // The sheet closes right after the request starts, without waiting for the reply.
                this.dialog.dismiss();
                return;
            }
            default: {
                VideoAdapter videoAdapter = this.host;
                FragmentActivity activity = videoAdapter.activity;
                FavouriteCallback favouriteCallback = new FavouriteCallback(this.host, this.position);
                // The dialog gets a FavouriteCallback for this position and is shown with the
                // video id and the stored user rating and review.
                RatingDialog ratingDialog = new RatingDialog(activity, favouriteCallback);
                ratingDialog.show(videoAdapter.videos.get(this.position).id,
                        videoAdapter.videos.get(this.position).userRating,
                        videoAdapter.videos.get(this.position).userReview);
                this.dialog.dismiss();
            }
        }
    }
}
