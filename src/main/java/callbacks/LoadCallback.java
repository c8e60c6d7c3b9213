/*
 * Handles a finished request for the main activity: start does nothing, and a success of "1"
 * refreshes the login menu.
 */
package callbacks;

import app.callbacks.ActionCallback;
import lantevik.allinone.video.activity.MainActivity;

/**
 * The main screen's settings reload (kind 13): the main screen needs no spinner for it; a
 * successful reload refreshes the drawer's login entries.
 */
public final class LoadCallback implements ActionCallback {

    public final MainActivity activity;
    public final int kind;

    public LoadCallback(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResult(String success, String status, String message) {
        // A finishing activity is left alone, and any success other than "1" changes nothing.
        if ("1".equals(success) && !activity.isFinishing()) {
            activity.updateLoginMenu();
        }
    }
}
