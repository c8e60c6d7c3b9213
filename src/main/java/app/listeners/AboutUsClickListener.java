package app.listeners;

import android.view.View;

import app.actions.ActionHandler;
import lantevik.allinone.video.R;
import lantevik.allinone.video.activity.AboutUsActivity;

/**
 * Forwards a tap on one About Us row to the callback, always with code 0 and that row's localized
 * label as the payload.
 */
public final class AboutUsClickListener implements View.OnClickListener {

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
        // Options 0 to 4 pick share, rate, website, contact and email; any other value, negatives
        // included, falls through to more apps.
        switch (option) {
            case 0:
                callback.performClick(0,
                        activity.getResources().getString(R.string.share));
                break;
            case 1:
                callback.performClick(0,
                        activity.getResources().getString(R.string.rate_the_app));
                break;
            case 2:
                callback.performClick(0,
                        activity.getResources().getString(R.string.website));
                break;
            case 3:
                callback.performClick(0,
                        activity.getResources().getString(R.string.contact));
                break;
            case 4:
                callback.performClick(0,
                        activity.getResources().getString(R.string.email));
                break;
            default:
                callback.performClick(0,
                        activity.getResources().getString(R.string.more_apps));
                break;
        }
    }
}
