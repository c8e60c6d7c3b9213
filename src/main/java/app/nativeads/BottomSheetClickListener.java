/*
 * Handles a tap on one option of a video row's bottom sheet, choosing the action by the type code
 * given at construction: 0 opens the video's category list, 1 opens a report dialog, 2 sends a
 * favourite request, and any other value opens a rating dialog. Each branch reads the video at the
 * stored position from the adapter's videos list, and every branch dismisses the bottom sheet
 * afterwards.
 */
package app.nativeads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.tasks.RatingDialog;
import app.video.task.VideoLoadTask;

import network.ApiRequest;

import com.adcolony.sdk.ReportDialog;

import lantevik.allinone.video.R;
import lantevik.allinone.video.activity.VideoByActivity;

import app.prefs.AppPreferences;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import app.actions.ActionHandler;

public final class BottomSheetClickListener implements View.OnClickListener {

    public final int type;
    public final VideoListAdapter adapter;
    public final int position;
    public final BottomSheetDialog dialog;

    /**
     * The position indexes adapter.videos and is only read at click time, so the list must still
     * hold that index when the option is tapped.
     */
    public BottomSheetClickListener(VideoListAdapter adapter, int position, BottomSheetDialog dialog, int type) {
        this.type = type;
        this.adapter = adapter;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 0: {
                // Open the list of videos in this video's category
                Context context = adapter.context;
                Intent intent = new Intent(context, VideoByActivity.class);
                intent.putExtra("type", context.getString(R.string.categories));
                intent.putExtra("id", adapter.videos.get(position).catId);
                intent.putExtra("name", adapter.videos.get(position).categoryName);
                context.startActivity(intent);
                dialog.dismiss();
                break;
            }
            case 1: {
                // The adapter context must be an Activity here, or the cast throws
                // ClassCastException.
                Activity setReportVideosAdapter = (Activity) adapter.context;
                ReportDialog reportDialog = new ReportDialog(setReportVideosAdapter);
                reportDialog.show(adapter.videos.get(position).id, adapter.videos.get(position).title);
                dialog.dismiss();
                break;
            }
            case 2: {
                AppPreferences session = adapter.session;
                ActionHandler apiClient = adapter.apiClient;
                // Favouriting needs a signed-in user: without a login, apiClient.login() is called
                // instead, and with no network only a short toast is shown and no request is sent.
                if (session.isLoggedIn()) {
                    if (apiClient.isNetworkAvailable()) {
                        VideoListActionCallback favRunnable = new VideoListActionCallback(adapter, position);
                        // Of the many request fields, the video id and the current user id are the
                        // ones tied to this row.
                        ApiRequest apiRequest = adapter.apiClient.buildRequest("favourite_post", 0, adapter.videos.get(position).id, "", "", "", session.getUserId(), "", "", "", "", "", "", "radio", null);
                        new VideoLoadTask(favRunnable, apiRequest, 3).execute();
                    } else {
                        Context context = adapter.context;
                        Toast.makeText(context, context.getString(R.string.err_internet_not_connected), Toast.LENGTH_SHORT).show();
                    }
                } else if (!session.isLoggedIn()) {
                    apiClient.login();
                }
                dialog.dismiss();
                break;
            }
            // Any type other than 0, 1 or 2, negatives included, lands here and opens the rating
            // dialog prefilled with the user's earlier rating and review.
            default: {
                Activity activity = (Activity) adapter.context;
                VideoListActionCallback ratingCallback = new VideoListActionCallback(adapter, position);
                RatingDialog rateDialog = new RatingDialog(activity, ratingCallback);
                rateDialog.showDialog(adapter.videos.get(position).id, adapter.videos.get(position).userRating, adapter.videos.get(position).userReview);
                dialog.dismiss();
                break;
            }
        }
    }
}
