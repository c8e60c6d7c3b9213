/*
 * Handles the reply to removing one notification row: the progress dialog shows on start and is
 * dismissed on every result. When success and status are both "1", the row at the stored position
 * leaves the adapter's list and the adapter is told. If the list becomes empty, the activity
 * switches to its empty state. The adapter's subtitles field is read as the owning activity.
 */
package callbacks;

import app.callbacks.ActionCallback;
import android.app.ProgressDialog;
import android.widget.Toast;

import java.util.ArrayList;

import app.nativeads.NotificationAdapter;
import lantevik.allinone.video.R;
import lantevik.allinone.video.activity.NotificationActivity;

/**
 * Result of "remove_notification" for one row: the row leaves the list when the server agrees.
 */
public final class RemoveNotificationCallback implements ActionCallback {

    public final NotificationAdapter adapter;
    public final ProgressDialog progressDialog;
    public final int position;

    public RemoveNotificationCallback(NotificationAdapter adapter, ProgressDialog progressDialog, int position) {
        this.adapter = adapter;
        this.progressDialog = progressDialog;
        this.position = position;
    }

    @Override
    public void onStart() {
        progressDialog.show();
    }

    @Override
    public void onResult(String success, String status, String message) {
        progressDialog.dismiss();
        // The cast needs adapter.subtitles to hold the NotificationActivity; any other value
        // throws ClassCastException.
        NotificationActivity activity = (NotificationActivity) adapter.subtitles;
        if ("1".equals(success)) {
            if ("1".equals(status)) {
                ((ArrayList<?>) adapter.items).remove(position);
                // position was captured when the request was made, so it must still index the same
                // row when the reply arrives.
                adapter.notifyItemRemoved(position);
                if (((ArrayList<?>) adapter.items).isEmpty()) {
                    activity.errorMessage = activity.getString(R.string.err_no_data_found);
                    activity.showEmptyState();
                }
            }
            // Success with any status shows the server's message; only status "1" changed the
            // list.
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, activity.getString(R.string.err_server_not_connected), Toast.LENGTH_SHORT).show();
        }
    }
}
