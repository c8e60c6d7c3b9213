/*
 * Drives one full launch and prints a text dump of the screen. The server's URLs go into AppConfig
 * before the activity is built. The server is stopped in finally, so a failed launch does not
 * leave it running.
 */
package lantevik.allinone.video;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import config.AppConfig;
import lantevik.allinone.video.activity.LauncherActivity;
import server.BackendServer;

/**
 * Starts the app in its host, Robolectric: the backend stand-in runs, LauncherActivity launches, its tasks and the
 * main looper run until the launcher has something to show, then the screen's texts are printed. Not a test
 * (surefire leaves it out by name); run it with -Dtest=StartApp.
 */
@RunWith(HostRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start(0);
        AppConfig.serverUrl = server.apiUrl();
        AppConfig.licenceUrl = server.licenceUrl();
        try {
            LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
            // Polls up to 400 times, 25 ms apart, which is about ten seconds, and stops as soon as
            // a dialog appears or the launcher finishes. The sleep gives background threads time
            // to answer between idles of the main looper.
            for (int i = 0; i < 400 && ShadowDialog.getLatestDialog() == null && !activity.isFinishing(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
            // One more idle runs whatever the last wake-up posted, so the dump sees the final
            // state.
            shadowOf(Looper.getMainLooper()).idle();
            StringBuilder out = new StringBuilder("Screen " + activity.getClass().getSimpleName() + ":\n");
            print(activity.getWindow().getDecorView(), out);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Only a dialog that is showing is dumped, because getLatestDialog can return one
            // already dismissed.
            if (dialog != null && dialog.isShowing()) {
                out.append("Dialog:\n");
                print(dialog.getWindow().getDecorView(), out);
            }
            System.out.print(out);
        } finally {
            server.stop();
        }
    }

    /** The texts of the visible views, one a line; a visible progress bar as "(loading)". */
    private static void print(View view, StringBuilder out) {
        // A view that is not visible skips its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty text views are left out. A view is printed before its children, so the output is
        // in pre-order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        } else if (view instanceof android.widget.ProgressBar) {
            out.append("  (loading)\n");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
