package settings;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioButton;

import java.util.concurrent.atomic.AtomicInteger;

import app.listeners.ActionClickListener;
import config.AppConfig;
import lantevik.allinone.video.R;
import lantevik.allinone.video.activity.LauncherActivity;
import lantevik.allinone.video.activity.SettingActivity;
import listeners.CounterClickListener;
import listeners.RefreshClickListener;
import listeners.ResultCallback;
import app.prefs.AppPreferences;

/**
 * Two roles, picked by kind. Kind 0: the settings screen's text-size dialog (sizes 1 to 5,
 * stored as "text_size"). Kind 12: the result of the launcher's stored-login request, which then
 * goes on to the next screen.
 */
public final class TextSizeSettings implements ResultCallback {

    public final int kind;
    public final Object activity;
    public final AppPreferences preferences;
    public final String password, email;
    public Dialog dialog;

    public TextSizeSettings(SettingActivity activity) {
        this.kind = 0;
        this.activity = activity;
        this.preferences = new AppPreferences(activity);
        this.password = "";
        this.email = "";
    }

    public TextSizeSettings(int kind, LauncherActivity activity, String password, String email) {
        this.kind = kind;
        this.activity = activity;
        this.preferences = activity.session;
        this.password = password;
        this.email = email;
    }

    public int getTextSize() {
        return ((SharedPreferences) preferences.sharedPreferences).getInt("text_size", 3);
    }

    public void showSize() {
        SettingActivity settingActivity = (SettingActivity) activity;
        settingActivity.textSizeText.setText(settingActivity.getResources().getStringArray(R.array.text_sizes)[getTextSize() - 1]);
    }

    /**
     * Opens the dialog with the stored size checked. A size button only records the choice;
     * apply stores it.
     */
    public void show() {
        SettingActivity settingActivity = (SettingActivity) activity;
        AtomicInteger size = new AtomicInteger(getTextSize());
        dialog = new Dialog(settingActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_text_size);
        int[] ids = {R.id.rb_size_1, R.id.rb_size_2, R.id.rb_size_3, R.id.rb_size_4, R.id.rb_size_5};
        for (int i = 0; i < ids.length; i++) {
            RadioButton button = dialog.findViewById(ids[i]);
            button.setChecked(i + 1 == size.get());
            button.setOnClickListener(new CounterClickListener(size, i));
        }
        dialog.findViewById(R.id.iv_text_size_close).setOnClickListener(new RefreshClickListener(this, 0));
        dialog.findViewById(R.id.tv_text_size_cancel).setOnClickListener(new RefreshClickListener(this, 1));
        dialog.findViewById(R.id.tv_text_size_apply).setOnClickListener(new ActionClickListener(4, this, size));
        dialog.show();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * The stored size takes effect: the label shows it and the main screen is rebuilt with it.
     */
    public void applyTextSize() {
        showSize();
        AppConfig.recreateRequested = true;
        refresh();
    }

    /**
     * Closes the dialog without storing anything.
     */
    public void refresh() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onStart() {
        ((LauncherActivity) activity).progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Kind 12: a refused stored login turns auto-login off; either way the launcher goes on.
     */
    @Override
    public void onSignInResponse(String result, String flag, String message, String userId, String token,
                                 String email, String username, String phone) {
        LauncherActivity launcher = (LauncherActivity) activity;
        SharedPreferences.Editor editor = (SharedPreferences.Editor) preferences.editor;
        boolean loggedIn = "1".equals(result) && "1".equals(flag);
        editor.putBoolean("islogged", loggedIn);
        if (!loggedIn) {
            editor.putBoolean("autologin", false);
        }
        editor.apply();
        launcher.scheduleNextScreen();
    }
}
