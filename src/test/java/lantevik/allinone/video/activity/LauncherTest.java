/*
 * Drives application start and the launcher screen under Robolectric against a local backend that
 * is started fresh for each test. Its API and licence URLs are written into the static AppConfig
 * fields before any launcher is built. Each test builds the activity and lets the launcher's
 * background tasks finish by pumping the main looper in await. It then reads the outcome from the
 * latest alert dialog, the next started activity, shared preferences or AppConfig. Connectivity is
 * switched by replacing the shadow ConnectivityManager's active network, which steers the launcher
 * between its offline and online paths. Because AppConfig is static, tests that restart the server
 * must rewrite both URLs.
 */
package lantevik.allinone.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.nemosofts.theme.ThemeEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.media.util.ActionDispatcher;
import app.prefs.AppPreferences;
import app.video.task.VideoLoadTask;
import config.AppConfig;
import lantevik.allinone.video.HostRunner;
import lantevik.allinone.video.R;
import server.BackendServer;

/** The application's start and the launcher's jobs, against the backend and licence stand-ins. */
@RunWith(HostRunner.class)
public class LauncherTest {

    /**
     * The first test casts this to MyApplication, so the runner's application must be of that
     * class.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        // The URLs are read back from the started server, not fixed, and go into static AppConfig
        // fields that the launcher's tasks read, so they must be set before any activity is built.
        server = BackendServer.start(0);
        AppConfig.serverUrl = server.apiUrl();
        AppConfig.licenceUrl = server.licenceUrl();
    }

    @After
    public void stopServer() {
        // Tests that restart the server reassign this field, so this stops whichever server was
        // started last.
        server.stop();
    }

    /** Runs the main looper until the condition holds (the launcher's tasks run on other threads). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 200 times with a 25 ms sleep each, about 5 seconds in all, idling the main
        // looper every round so that results posted back by worker threads are delivered; a
        // condition true on the third check ends after two sleeps.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // One last idle delivers anything posted after the final check; a condition that never
        // held then fails the test instead of returning quietly.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    /** The latest dialog once it shows: its title and message, "|" between, then which buttons it offers. */
    private static String awaitDialog(String title) throws InterruptedException {
        // Matching the title as well matters because a retry replaces one dialog with another, and
        // the earlier dialog would otherwise satisfy the wait.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && title.equals(text(ShadowDialog.getLatestDialog(), R.id.alertTitle)));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Gives "Title|message|Retry|Exit" when the negative button is visible and
        // "Title|message|Exit" when it is not; the positive button's text always comes last.
        return title + "|" + text(dialog, android.R.id.message)
                + (dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility() == View.VISIBLE ? "|Retry" : "")
                + "|" + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText();
    }

    /**
     * Returns null when the dialog has no view with that id, so a missing message appears as
     * "null" in the summary string.
     */
    private static String text(android.app.Dialog dialog, int id) {
        TextView view = dialog.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    /**
     * Replaces the shadow's active network: null reads as no connection, and a connected Wi-Fi
     * info reads as online.
     */
    private void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!online) {
            shadowOf(manager).setActiveNetworkInfo(null);
        } else {
            shadowOf(manager).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                    android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                    android.net.NetworkInfo.State.CONNECTED));
        }
    }

    /** A launcher that stops at the offline first-run dialog, for the tests that call its steps directly. */
    private LauncherActivity idleLauncher() {
        // Being offline at build time sends the launcher to its offline first-run dialog, where it
        // waits; switching back online afterwards lets the steps the tests call directly reach the
        // server.
        setOnline(false);
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        setOnline(true);
        return activity;
    }

    private SharedPreferences licencePrefs() {
        return context.getSharedPreferences(context.getString(R.string.envato_market), Context.MODE_PRIVATE);
    }

    @Test
    public void applicationStartWritesTheDefaultsCreatesTheTablesAndFollowsTheLightSystemTheme() {
        // is_default_data is read with a true fallback, so the false result shows the application
        // really wrote its defaults at start.
        assertEquals("YOUR_PRODUCT_ID", licencePrefs().getString(context.getString(R.string.default_product_id), null));
        assertEquals("com.example.allinone.video", licencePrefs().getString(context.getString(R.string.default_application_id), null));
        assertFalse(licencePrefs().getBoolean(context.getString(R.string.is_default_data), true));
        // Opening read-only and querying the recent table proves that it and its id and watched
        // columns exist, since rawQuery throws otherwise.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("video.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        db.rawQuery("SELECT id, watched FROM recent", null).close();
        db.close();
        ThemeEngine theme = new ThemeEngine(context);
        // With no night qualifier, the engine starts on page 0 with theme mode off.
        assertEquals(0, theme.getThemePage());
        assertFalse(theme.getIsThemeMode());
        LauncherActivity activity = idleLauncher();
        // Building the launcher registers it as the application's current activity.
        assertEquals(activity, ((MyApplication) context).getCurrentActivity());
    }

    @Test
    @Config(qualifiers = "night")
    public void applicationStartInSystemNightModeTakesTheDarkThemePage() {
        ThemeEngine theme = new ThemeEngine(context);
        // The night qualifier alone moves the same start to page 2 with theme mode on.
        assertEquals(2, theme.getThemePage());
        assertTrue(theme.getIsThemeMode());
    }

    @Test
    public void onlineTheSettingsLoadThenThePurchaseCodeCheckRefuses() throws Exception {
        // Blanking these values means the assertions below pass only if the loaded settings
        // overwrite them.
        AppConfig.appName = "";
        AppConfig.columnCount = 0;
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertEquals("Unauthorized access|The purchase code is not valid.|Exit", awaitDialog("Unauthorized access"));
        assertEquals("All In One Video", AppConfig.appName);
        assertEquals(2, AppConfig.columnCount);
        // The hidden progress bar and the absent next activity show that the refusal stops the
        // launcher where it is.
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void serverDownOffersRetryAndUnauthorizedOnlyExit() throws Exception {
        // With no server, the first request fails and the dialog offers Retry besides Exit.
        server.stop();
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertEquals("Cannot connect to the server|Server error|Retry|Exit", awaitDialog("Cannot connect to the server"));
        // The new server may take another port, so both URLs are rewritten before Retry is
        // pressed.
        server = BackendServer.start(0);
        AppConfig.serverUrl = server.apiUrl();
        AppConfig.licenceUrl = server.licenceUrl();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        awaitDialog("Unauthorized access");

        // Feeds a result straight to an ActionDispatcher built with 9, with status "-2" and its
        // own message; the dialog shows that message and offers only Exit.
        new ActionDispatcher(activity, 9).onResult("1", "-2", "This app is blocked.");
        assertEquals("Unauthorized access|This app is blocked.|Exit", awaitDialog("Unauthorized access"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling delivers the Exit click, which finishes the activity.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineFirstRunAsksForTheInternetAndRetries() throws Exception {
        LauncherActivity activity = idleLauncher();
        assertEquals("No internet connection|Please connect to the internet and try again|Retry|Exit",
                awaitDialog("No internet connection"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Retry, now online, gets as far as the purchase code check and stops at its refusal, with
        // the activity still open.
        awaitDialog("Unauthorized access");
        assertFalse(activity.isFinishing());
    }

    @Test
    public void offlineLaterRunOpensTheDatabaseAndStillChecksThePurchaseCode() throws Exception {
        // With firstopen false, an offline launch skips the internet dialog and still reaches the
        // purchase code check.
        new AppPreferences(context).editor.putBoolean("firstopen", false).apply();
        setOnline(false);
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertEquals("Unauthorized access|The purchase code is not valid.|Exit", awaitDialog("Unauthorized access"));
        // The database opens with no watched videos, so the recent ids come back as an empty
        // string.
        assertEquals("", activity.database.getRecentIds());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theLicenceServerRefusesAStoredCodeAndNothingIsKept() throws Exception {
        LauncherActivity activity = idleLauncher();
        // A code that the licence server refuses.
        licencePrefs().edit().putString(context.getString(R.string.default_api_key), "1234-abcd").apply();
        VideoLoadTask check = new VideoLoadTask(activity, activity);
        // Runs the check synchronously on the test thread; "0" is its refusal result, and message
        // holds the reason.
        Object result = check.doInBackground();
        assertEquals("0", result);
        assertEquals("The purchase code is not valid.", check.message);
        // The refusal writes no set key, and the flag under that long key still reads true (absent
        // or true), so nothing of the refused code is kept.
        assertNull(licencePrefs().getString(context.getString(R.string.set_api_key), null));
        assertTrue(licencePrefs().getBoolean("EDYMDWUL6M6PV6HTRLPPBQTUQ", true));

        // With the server gone, the check cannot reach it; onPostExecute turns that into the
        // could-not-verify dialog and nothing is started.
        server.stop();
        check = new VideoLoadTask(activity, activity);
        check.onPostExecute(check.doInBackground());
        assertEquals("Unauthorized access|The purchase code of this app could not be verified.|Exit",
                awaitDialog("Unauthorized access"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void storedLoginOnlineSignsInAndTheMainScreenOpensAfterTheDelay() throws Exception {
        LauncherActivity activity = idleLauncher();
        // Stored credentials together with autologin make the successful verification below go on
        // to sign in.
        new AppPreferences(context).setLoginDetails("", "", "", "demo@example.com", "", "", "", true, "demo123", "Normal");
        new AppPreferences(context).editor.putBoolean("autologin", true).apply();
        // Calls the verification callback directly as a success, skipping the licence request.
        activity.onVerificationResult("1", "");
        await(() -> activity.session.sharedPreferences.getBoolean("islogged", false));
        // Nothing has started after 5400 ms of looper time, and 100 ms more starts MainActivity,
        // so the launcher's delay lies between those two bounds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5400));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loginOfflineTurnsAutoLoginOffAndGoesOn() throws Exception {
        LauncherActivity activity = idleLauncher();
        new AppPreferences(context).editor.putBoolean("autologin", true).apply();
        // Going offline only after the build makes attemptLogin fail its connectivity check.
        setOnline(false);
        activity.attemptLogin("demo@example.com", "demo123");
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        // The failed attempt shows the toast and sets autologin false in the session's
        // preferences.
        assertFalse(activity.session.sharedPreferences.getBoolean("autologin", true));
        // After the same delay, the launcher opens sign-in instead of the main screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500));
        assertEquals(SignInActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
