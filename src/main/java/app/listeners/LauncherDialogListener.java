/*
 * Serves as the click listener for both buttons of a launcher dialog: type 0 reruns the activity's
 * internet check and load, and any other type finishes the activity. The which argument is
 * ignored, so the button is known only from the type given at construction.
 */
package app.listeners;

import android.content.DialogInterface;

import lantevik.allinone.video.activity.LauncherActivity;

public final class LauncherDialogListener implements DialogInterface.OnClickListener {

    public final int type;
    public final LauncherActivity activity;

    public LauncherDialogListener(LauncherActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 0:
                int i_retry = LauncherActivity.DEFAULT_VALUE;
                activity.checkInternetAndLoad();
                break;
            default:
                int i_close = LauncherActivity.DEFAULT_VALUE;
                activity.finish();
                break;
        }
    }
}
