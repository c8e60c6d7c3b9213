/*
 * The splash's exit step: it reads two flags from the launcher's session preferences, starts
 * sign-in or the main screen as a new task, and finishes the launcher.
 */
package listeners;

import android.content.Intent;
import android.content.SharedPreferences;

import lantevik.allinone.video.activity.LauncherActivity;
import lantevik.allinone.video.activity.MainActivity;
import lantevik.allinone.video.activity.SignInActivity;

/**
 * Leaves the splash: the first run, and a user who is neither logged in nor skipped sign-in,
 * goes to sign-in; everyone else to the main screen.
 */
public final class ScheduleNextRunnable implements Runnable {

    public final LauncherActivity activity;
    public final int kind;

    public ScheduleNextRunnable(LauncherActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        SharedPreferences prefs = (SharedPreferences) activity.session.sharedPreferences;
        // Missing keys default to firstopen true and islogged false, so a fresh install goes to
        // sign-in; once firstopen is false, the main screen opens whatever islogged says.
        boolean toSignIn = prefs.getBoolean("firstopen", true) && !prefs.getBoolean("islogged", false);
        Intent intent = new Intent(activity, toSignIn ? SignInActivity.class : MainActivity.class);
        // CLEAR_TASK together with NEW_TASK empties the back stack, so pressing back on the next
        // screen does not return to the splash.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
