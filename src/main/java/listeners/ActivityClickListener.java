package listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import config.AppConfig;

import lantevik.allinone.video.activity.DialogActivity;

/**
 * One click handler shared by several dialog buttons; the index, fixed at construction, picks the
 * action.
 */
public final class ActivityClickListener implements View.OnClickListener {
    public final int index;
    public final DialogActivity userValues;

    public ActivityClickListener(DialogActivity dialogActivity, int i) {
        this.index = i;
        this.userValues = dialogActivity;
    }

    @Override
    public final void onClick(View view) {
        // Index 0 opens AppConfig.linkUrl; every other index, unknown ones included, calls
        // dismiss() and then finishes the activity.
        switch (this.index) {
            case 0:
                {
                    androidx.appcompat.app.a_2.e.dismiss();
                    // opens the configured link in an external app
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(AppConfig.linkUrl));
                    // Uses the activity as context; if no app can handle the link, startActivity
                    // throws ActivityNotFoundException.
                    this.userValues.startActivity(intent);
                    return;
                }
            case 1:
                androidx.appcompat.app.a_2.e.dismiss();
                this.userValues.finish();
                return;
            case 2:
                androidx.appcompat.app.a_2.e.dismiss();
                this.userValues.finish();
                return;
            case 3:
                androidx.appcompat.app.a_2.e.dismiss();
                this.userValues.finish();
                return;
            case 4:
                androidx.appcompat.app.a_2.e.dismiss();
                this.userValues.finish();
                return;
            case 5:
                androidx.appcompat.app.a_2.e.dismiss();
                this.userValues.finish();
                return;
            default:
                androidx.appcompat.app.a_2.e.dismiss();
                this.userValues.finish();
                return;
        }
    }
}
