/*
 * Runs the splash screen that decides how the app starts. With a network it runs SettingsLoadTask.
 * Without one it either stops at an error dialog on a first launch or opens the local database and
 * runs VideoLoadTask. onVerificationResult then reports a refusal, logs a remembered user in again
 * through attemptLogin, or calls scheduleNextScreen, which moves on after a 5.5 second delay.
 * showErrorDialog offers Retry only for the two connection errors, and Exit in every case.
 */
package lantevik.allinone.video.activity;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.media.util.ActionDispatcher;

import app.actions.ActionHandler;
import database.DatabaseHelper;

import app.listeners.LauncherDialogListener;
import listeners.ScheduleNextRunnable;

import lantevik.allinone.video.R;

import network.ApiRequest;

import app.prefs.AppPreferences;


import settings.TextSizeSettings;

import tasks.SettingsLoadTask;
import app.video.task.UserLoginTask;
import app.video.task.VideoLoadTask;

import theme.ThemeColors;

public class LauncherActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;

    public ActionHandler api;
    public Application application;
    public AppPreferences session;
    public DatabaseHelper database;
    public ProgressBar progressBar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);

        try {
            // Going fullscreen is best effort; a failure is only logged, so startup carries on.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        } catch (Exception e) {
            e.printStackTrace();
        }

        api = new ActionHandler(this);
        session = new AppPreferences(this);
        database = new DatabaseHelper(this);
        progressBar = findViewById(R.id.pb_splash);

        View layoutView = findViewById(R.id.rl_splash);
        layoutView.setBackgroundColor(ThemeColors.getSplashBackground(this));

        checkInternetAndLoad();
    }

    public final void checkInternetAndLoad() {
        if (api.isNetworkAvailable()) {
            new SettingsLoadTask(this, new ActionDispatcher(this, 9)).execute();
        } else {
            // firstopen defaults to true, so a device that has never stored it gets the error
            // dialog rather than the offline path.
            if (((SharedPreferences) session.sharedPreferences).getBoolean("firstopen", true)) {
                showErrorDialog(getString(R.string.err_internet_not_connected), getString(R.string.err_try_internet_connected));
            } else {
                try {
                    // The database is opened before VideoLoadTask runs; if opening throws, the
                    // connection error dialog is shown instead.
                    database.openDatabase();
                    new VideoLoadTask(this, this).execute();
                } catch (Exception e) {
                    e.printStackTrace();
                    showErrorDialog(getString(R.string.err_internet_not_connected), getString(R.string.err_try_internet_connected));
                }
            }
        }
    }

    public final void showErrorDialog(String title, String message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this,R.style.dialogTheme);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        // Not cancelable, so the user must pick one of the buttons.
        alertDialog.setCancelable(false);

        // Retry is chosen by comparing the title text, so callers must pass exactly one of these
        // two strings; an err_unauthorized_access title, for example, gets only Exit.
        if(title.equals(getString(R.string.err_internet_not_connected)) || title.equals(getString(R.string.err_server_not_connected))) {
            alertDialog.setNegativeButton(getString(R.string.retry), new LauncherDialogListener(this, 0));
        }
        alertDialog.setPositiveButton(getString(R.string.exit), new LauncherDialogListener(this, 1));
        alertDialog.show();
    }

    /**
     * When online, sends a "user_login" request with the given email and password (the stored
     * credentials, the password decrypted). When offline, it clears "autologin" and
     * continues to the next screen without logging in.
     */
    public final void attemptLogin(String email, String password) {
        if (api.isNetworkAvailable()) {
            TextSizeSettings listener = new TextSizeSettings(
                    12, this , password, email);
            // buildRequest takes positional arguments. Their order must match its parameter list,
            // because empty strings fill the unused slots.
            ApiRequest requestBody = api.buildRequest(
                    "user_login" , 0,
                    "", "", "", "",
                    "", "", email, "",
                    "", password, "", "Normal", null);
            new UserLoginTask(listener, requestBody).execute();
        } else {
            Toast.makeText(this, getString(R.string.err_internet_not_connected), Toast.LENGTH_SHORT).show();
            // Turning autologin off means later launches skip this login until something sets it
            // again; apply writes the change in the background.
            SharedPreferences.Editor editor = session.editor;
            editor.putBoolean("autologin", false);
            editor.apply();
            scheduleNextScreen();
        }
    }

    /**
     * Result of the purchase-code check (VideoLoadTask type 4). Refused, the reason shows and the
     * launcher goes no further. Accepted, a remembered user is logged in again and everyone else
     * goes on to the next screen; the app-open ad may show on the way.
     */
    public final void onVerificationResult(String result, String message) {
        progressBar.setVisibility(View.GONE);
        // Only the exact string "1" counts as accepted; null or any other value takes the refusal
        // path, and an empty message falls back to err_verification.
        if (!"1".equals(result)) {
            showErrorDialog(getString(R.string.err_unauthorized_access), message.isEmpty() ? getString(R.string.err_verification) : message);
            return;
        }
        SharedPreferences prefs = (SharedPreferences) session.sharedPreferences;
        // A login is attempted only when both autologin and rem are true; the stored email is
        // decoded and the password decrypted first.
        if (prefs.getBoolean("autologin", false) && prefs.getBoolean("rem", false)) {
            attemptLogin(session.codec.decode(prefs.getString("login_email", "")), session.passwordCipher.decrypt(prefs.getString("pass", "")));
        } else {
            scheduleNextScreen();
        }
        ((MyApplication) getApplication()).showAd(this);
    }

    public final void scheduleNextScreen() {
        progressBar.setVisibility(View.VISIBLE);
        // The Handler is bound to this thread's looper, the main thread here, and
        // ScheduleNextRunnable with code 0 runs after 5500 ms while the progress bar shows.
        new Handler().postDelayed(new ScheduleNextRunnable(this, 0), 5500);
    }

    @Override
    public final void onDestroy() {
        try {
            // A close failure is only logged, so super.onDestroy still runs.
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

}
