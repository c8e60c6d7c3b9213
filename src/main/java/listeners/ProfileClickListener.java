/*
 * Click handler for a profile dialog. Indexes 0 and 1 only dismiss the shared
 * AppDialogs.currentDialog, while any other index also starts account deletion. For deletion it
 * takes the ProfileActivity from the dispatcher and checks the network. Online, it runs a
 * VideoLoadTask with an account_delete request built from the stored user id; offline, it shows a
 * toast.
 */
package listeners;

import android.view.View;

import callbacks.TaskCallback;

import app.video.task.VideoLoadTask;

import lantevik.allinone.video.R;
import lantevik.allinone.video.activity.ProfileActivity;

import app.media.util.ActionDispatcher;

public final class ProfileClickListener implements View.OnClickListener {
    public final int index;
    public final ActionDispatcher dispatcher;

    public ProfileClickListener(ActionDispatcher dispatcher, int index) {
        this.index = index;
        this.dispatcher = dispatcher;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                androidx.appcompat.app.AppDialogs.currentDialog.dismiss();
                return;
            case 1:
                androidx.appcompat.app.AppDialogs.currentDialog.dismiss();
                return;
            default:
                {
                    androidx.appcompat.app.AppDialogs.currentDialog.dismiss();
                    // The cast throws ClassCastException if the dispatcher's target is not a
                    // ProfileActivity.
                    ProfileActivity profile = (ProfileActivity) this.dispatcher.getTarget();
                    if (profile.api.isNetworkAvailable()) {
                        // asks the server to delete the current account
                        new VideoLoadTask(new TaskCallback(profile, 14),
                                profile.api.buildRequest("account_delete", 0, "", "", "", "", profile.sharedPref.getUserId(), "", "", "", "", "", "", "", null),
                                3).execute(new String[0]);
                    } else {
                        // When offline, only a toast with the not-connected string is shown, and
                        // no request is started.
                        androidx.media3.session.legacy.StoredValue.showToast(profile, profile.getString(R.string.err_internet_not_connected));
                    }
                    return;
                }
        }
    }
}
