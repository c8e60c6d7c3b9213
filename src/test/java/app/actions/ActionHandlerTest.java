/*
 * Runs ActionHandler on the host runner against the application context. It checks that item
 * clicks are forwarded to the supplied listener, and that the login entry switches between opening
 * sign-in and signing out. Started activities are read from the application shadow in order. The
 * signed-in state is set through AppPreferences so the second login call takes the sign-out
 * branch.
 */
package app.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import app.prefs.AppPreferences;
import lantevik.allinone.video.HostRunner;
import lantevik.allinone.video.activity.SignInActivity;

@RunWith(HostRunner.class)
public class ActionHandlerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void itemClickReachesTheListener() {
        StringBuilder clicked = new StringBuilder();
        // The listener appends position then type, so "3banner" shows both arguments arrive
        // unchanged and in that order.
        new ActionHandler(app, (position, type) -> clicked.append(position).append(type)).performClick(3, "banner");
        assertEquals("3banner", clicked.toString());
    }

    @Test
    public void loginEntryOpensSignInOrSignsOut() {
        ActionHandler handler = new ActionHandler(app);
        handler.login();
        Intent signIn = shadowOf(app).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), signIn.getComponent().getClassName());
        assertEquals("app", signIn.getStringExtra("from"));

        AppPreferences prefs = new AppPreferences(app);
        // Both flags are set before the second call, so login acts as a logout. It clears them and
        // restarts sign-in with an empty origin and a cleared task.
        prefs.editor.putBoolean("islogged", true).putBoolean("autologin", true).apply();
        handler.login();
        assertFalse(prefs.isLoggedIn());
        assertFalse(prefs.sharedPreferences.getBoolean("autologin", true));
        Intent afterLogout = shadowOf(app).getNextStartedActivity();
        assertEquals("", afterLogout.getStringExtra("from"));
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, afterLogout.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }
}
