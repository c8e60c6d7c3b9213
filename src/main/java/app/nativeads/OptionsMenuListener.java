/*
 * Handles taps on menu entries and notification actions, with the behaviour chosen by the action
 * code fixed at construction. Codes 0 to 3 expect a VideoAdapter whose activity is a
 * VideoPlayerActivity and a BottomSheetDialog as target, which those branches dismiss after
 * acting: 0 opens the video's category listing, 1 a report dialog, 2 sends a favourite request and
 * 3 opens a rating dialog. Any other code expects a NotificationAdapter with the tapped ViewHolder
 * as target and asks the server to remove that notification. Server requests run through
 * VideoLoadTask, which reports to a callback holding the adapter and position.
 */
package app.nativeads;

import app.tasks.RatingDialog;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import network.ApiRequest;
import callbacks.RemoveNotificationCallback;
import app.models.NotificationItem;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import app.video.task.VideoLoadTask;

import com.adcolony.sdk.ReportDialog;

import java.util.List;

import app.actions.ActionHandler;
import app.prefs.AppPreferences;

import lantevik.allinone.video.R;
import lantevik.allinone.video.activity.NotificationActivity;
import lantevik.allinone.video.activity.VideoByActivity;
import lantevik.allinone.video.activity.VideoPlayerActivity;

public final class OptionsMenuListener implements View.OnClickListener {

    /**
     * The meaning of each value is tied to what the caller passes as listAdapter and target, since
     * each branch casts them differently.
     */
    public final int action;
    public final RecyclerView.Adapter listAdapter;
    /**
     * Captured when the listener is created and not reread at tap time; branches 0 to 3 index
     * adapter.videos with it.
     */
    public final int position;
    public final Object target;

    public OptionsMenuListener(RecyclerView.Adapter listAdapter, int position, Object target, int action) {
        this.action = action;
        this.listAdapter = listAdapter;
        this.position = position;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                VideoAdapter adapter = (VideoAdapter) listAdapter;
                VideoPlayerActivity videoPlayerActivity = (VideoPlayerActivity) adapter.activity;
                Intent intentCategory = new Intent(videoPlayerActivity, VideoByActivity.class);
                // The type extra carries the localized categories string, while the id and name
                // extras carry the video's category.
                intentCategory.putExtra("type", videoPlayerActivity.getString(R.string.categories));
                intentCategory.putExtra("id", adapter.videos.get(position).catId);
                intentCategory.putExtra("name", adapter.videos.get(position).categoryName);
                videoPlayerActivity.startActivity(intentCategory);
                ((BottomSheetDialog) target).dismiss();
                break;
            case 1:
                VideoAdapter adapter1 = (VideoAdapter) listAdapter;
                VideoPlayerActivity videoPlayerActivity2 = (VideoPlayerActivity) adapter1.activity;
                ReportDialog reportDialog = new ReportDialog(videoPlayerActivity2);
                reportDialog.show(adapter1.videos.get(position).id, adapter1.videos.get(position).title);
                ((BottomSheetDialog) target).dismiss();
                break;
            case 2:
                VideoAdapter adapter2 = (VideoAdapter) listAdapter;
                // A logged-in user with a network sends the request, an offline user gets a toast,
                // and a user not logged in is sent to login; the dialog is dismissed in every
                // case.
                if (adapter2.favouriteStore.isLoggedIn()) {
                    if (adapter2.settingsStore.isNetworkAvailable()) {
                        VideoActionCallback callback1 = new VideoActionCallback(adapter2, position);
                        String postId = adapter2.videos.get(position).id;
                        String userId = adapter2.favouriteStore.getUserId();
                        // Among the string slots, only the post id and user id are filled, and the
                        // rest are blank.
                        ApiRequest apiRequest = adapter2.settingsStore.buildRequest("favourite_post", 0, postId, "", "", "", userId, "", "", "", "", "", "", "", null);
                        new VideoLoadTask(callback1, apiRequest, 3).execute();
                    } else {
                        VideoPlayerActivity activity = (VideoPlayerActivity) adapter2.activity;
                        Toast.makeText(activity, activity.getString(R.string.err_internet_not_connected), Toast.LENGTH_SHORT).show();
                    }
                } else if (!adapter2.favouriteStore.isLoggedIn()) {
                    adapter2.settingsStore.login();
                }
                ((BottomSheetDialog) target).dismiss();
                break;
            case 3:
                VideoAdapter adapter3 = (VideoAdapter) listAdapter;
                VideoPlayerActivity videoPlayerActivity3 = (VideoPlayerActivity) adapter3.activity;
                VideoActionCallback callback2 = new VideoActionCallback(adapter3, position);
                RatingDialog ratingDialog = new RatingDialog(videoPlayerActivity3, callback2);
                // Passes the video's id with the user's own rating and review.
                ratingDialog.show(adapter3.videos.get(position).id, adapter3.videos.get(position).userRating, adapter3.videos.get(position).userReview);
                ((BottomSheetDialog) target).dismiss();
                break;
            default:
                NotificationAdapter notificationAdapter = (NotificationAdapter) listAdapter;

                // The notification removed is the one at the holder's current absolute position;
                // an unbound holder gives -1 and removes nothing.
                int pos = ((RecyclerView.ViewHolder) target).getAbsoluteAdapterPosition();
                List<NotificationItem> notifications = (List<NotificationItem>) notificationAdapter.items;
                // The bounds check also covers the list shrinking between binding and the tap.
                if (pos >= 0 && pos < notifications.size()) {
                    if (((ActionHandler) notificationAdapter.icons).isNetworkAvailable()) {
                        // The casts require subtitles to hold the NotificationActivity, icons the
                        // ActionHandler and player the AppPreferences.
                        NotificationActivity notificationActivity = (NotificationActivity) notificationAdapter.subtitles;
                        // The dialog is not shown here; it goes to RemoveNotificationCallback
                        // together with the adapter and position.
                        ProgressDialog pDialog = new ProgressDialog(notificationActivity, R.style.dialogTheme);
                        pDialog.setMessage(notificationActivity.getString(R.string.loading));

                        RemoveNotificationCallback callback = new RemoveNotificationCallback(notificationAdapter, pDialog, pos);
                        String notificationId = notifications.get(pos).id;
                        String userId = ((AppPreferences) notificationAdapter.player).getUserId();

                        ApiRequest apiRequest = ((ActionHandler) notificationAdapter.icons).buildRequest("remove_notification", 0, notificationId, "", "", "", userId, "", "", "", "", "", "", "", null);
                        new VideoLoadTask(callback, apiRequest, 3).execute();
                    } else {
                        NotificationActivity activity = (NotificationActivity) notificationAdapter.subtitles;
                        Toast.makeText(activity, activity.getString(R.string.err_internet_not_connected), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }
}
