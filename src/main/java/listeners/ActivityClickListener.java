/*
 * Handles clicks on a DialogActivity's dialog buttons, picking the action from an index fixed at
 * construction. Every branch first dismisses the static AppDialogs.currentDialog. Index 0 then
 * opens AppConfig.linkUrl with an ACTION_VIEW intent, while any other index finishes the activity.
 */
package listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import config.AppConfig;

import lantevik.allinone.video.activity.DialogActivity;

public final class ActivityClickListener implements View.OnClickListener {
    public final int index;
    public final DialogActivity activity;

    public ActivityClickListener(DialogActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                {
                    // Needs currentDialog to be set; if it is null, a NullPointerException is
                    // thrown before the intent is built.
                    androidx.appcompat.app.AppDialogs.currentDialog.dismiss();
                    // opens the configured link in an external app
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.linkUrl));
                    // This branch leaves the DialogActivity running rather than finishing it.
                    this.activity.startActivity(intent);
                    return;
                }
            // Cases 1 through 5 and default are identical: dismiss, then finish. Negative or large
            // indexes therefore close the activity too.
            case 1:
                androidx.appcompat.app.AppDialogs.currentDialog.dismiss();
                this.activity.finish();
                return;
            case 2:
                androidx.appcompat.app.AppDialogs.currentDialog.dismiss();
                this.activity.finish();
                return;
            case 3:
                androidx.appcompat.app.AppDialogs.currentDialog.dismiss();
                this.activity.finish();
                return;
            case 4:
                androidx.appcompat.app.AppDialogs.currentDialog.dismiss();
                this.activity.finish();
                return;
            case 5:
                androidx.appcompat.app.AppDialogs.currentDialog.dismiss();
                this.activity.finish();
                return;
            default:
                androidx.appcompat.app.AppDialogs.currentDialog.dismiss();
                this.activity.finish();
                return;
        }
    }
}
