/*
 * Handles the reply to a profile request. A first argument other than "1" shows the connection
 * error and stops. Otherwise the server's message is shown, and a second argument of "1" logs out
 * through the activity's api and closes the screen.
 */
package callbacks;

import android.widget.Toast;

import app.callbacks.ActionCallback;

import lantevik.allinone.video.R;
import lantevik.allinone.video.activity.ProfileActivity;

/**
 * The reply to the account request of the profile screen (kind 14, "account_delete"): on
 * success the user is logged out and the screen closes; the server's message is shown.
 */
public final class TaskCallback implements ActionCallback {
    public final ProfileActivity activity;
    public final int kind;

    public TaskCallback(ProfileActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResult(String status, String success, String message) {
        // equals is called on the arguments themselves, so the first one, and the second when
        // reached, must be non-null.
        if (!status.equals("1")) {
            Toast.makeText(activity, activity.getString(R.string.err_server_not_connected), Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        if (success.equals("1")) {
            activity.api.logout();
            activity.finish();
        }
    }
}
