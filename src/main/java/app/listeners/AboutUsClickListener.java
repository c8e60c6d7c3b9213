/*
 * Routes a tap on one of the About screen's rows to a shared ActionHandler, with the row chosen by
 * the option fixed at construction. Every branch calls performClick with 0 as its first argument
 * and a localized label read from the activity's resources, so the label string is the only value
 * that tells the handler which row was tapped.
 */
package app.listeners;

import android.view.View;

import app.actions.ActionHandler;
import lantevik.allinone.video.R;
import lantevik.allinone.video.activity.AboutUsActivity;

public final class AboutUsClickListener implements View.OnClickListener {

    /**
     * Chosen once per row when the listener is built; onClick only reads it.
     */
    public final int option;
    public final AboutUsActivity activity;
    public final ActionHandler callback;

    public AboutUsClickListener(AboutUsActivity activity, ActionHandler callback, int option) {
        this.option = option;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // Options 0 to 4 pick share, rate, website, contact and email. Any other value, such as 5
        // or -1, falls to the default branch and sends the more-apps label.
        switch (option) {
            case 0:
                int i_share = AboutUsActivity.DEFAULT_VALUE;
                // The label is resolved through the activity's resources at click time, so it
                // follows the current locale; editing one of these string resources changes what
                // the handler receives.
                callback.performClick(0,
                        activity.getResources().getString(R.string.share));
                break;
            case 1:
                int i_rate = AboutUsActivity.DEFAULT_VALUE;
                callback.performClick(0,
                        activity.getResources().getString(R.string.rate_the_app));
                break;
            case 2:
                int i_website = AboutUsActivity.DEFAULT_VALUE;
                callback.performClick(0,
                        activity.getResources().getString(R.string.website));
                break;
            case 3:
                int i_contact = AboutUsActivity.DEFAULT_VALUE;
                callback.performClick(0,
                        activity.getResources().getString(R.string.contact));
                break;
            case 4:
                int i_email = AboutUsActivity.DEFAULT_VALUE;
                callback.performClick(0,
                        activity.getResources().getString(R.string.email));
                break;
            default:
                int i_more_apps = AboutUsActivity.DEFAULT_VALUE;
                callback.performClick(0,
                        activity.getResources().getString(R.string.more_apps));
                break;
        }
    }
}
