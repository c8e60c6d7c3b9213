/*
 * Handles the two buttons of the forgot-password screen: type 0 closes the activity and any other
 * type submits the entered email. Submission first checks for a non-blank email and then for a
 * network connection, showing a toast when either check fails. Otherwise it runs a VideoLoadTask
 * built from the activity's api with the forgot_pass action, and a CallbackHub with code 11
 * receives the result.
 */
package app.listeners;

import android.view.View;

import androidx.media3.session.legacy.StoredValue;

import app.network.CallbackHub;
import app.video.task.VideoLoadTask;
import lantevik.allinone.video.R;
import lantevik.allinone.video.activity.ForgotPasswordActivity;

public final class ForgotPasswordClickListener implements View.OnClickListener {

    public final int type;
    public final ForgotPasswordActivity activity;

    public ForgotPasswordClickListener(ForgotPasswordActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0:
                int i_back = ForgotPasswordActivity.DEFAULT_VALUE;
                activity.finish();
                break;
            default:
                // The check trims the text, so an email made only of spaces counts as empty, but
                // the untrimmed text is what gets sent.
                if (!activity.emailField.getText().toString().trim().isEmpty()) {
                    if (activity.api.isNetworkAvailable()) {
                        // Of buildRequest's text slots, only the ninth carries data, the email,
                        // which is the same position the edit_profile request uses. The other
                        // slots are empty strings and the last argument is null.
                        new VideoLoadTask(new CallbackHub
                                (activity,11),
                                activity.api.buildRequest("forgot_pass", 0, "" ,
                                        "" , "" , "" , "" , "",
                                        activity.emailField.getText().toString(), "" , "" , "" , "",
                                        "" , null), 3).execute();
                    } else {
                        StoredValue.showToast(
                                activity, activity.getString(R.string.err_internet_not_connected)
                        );
                    }
                } else {
                    StoredValue.showToast(activity, activity.getString(R.string.err_email));
                }
                break;
        }
    }
}
