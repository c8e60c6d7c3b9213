/*
 * Settings screen in which each row is a SettingClickListener told apart by its number. Two rows
 * differ: cache clearing runs a CacheClearTask, and text size opens TextSizeSettings. On creation
 * the screen shows the cache size, summed over the internal and external cache folders, and the
 * current text size. changeTheme stores a chosen theme and rebuilds the screen.
 */
package lantevik.allinone.video.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.nemosofts.AppCompatActivity;
import androidx.nemosofts.theme.ThemeEngine;

import java.util.Locale;

import app.listeners.CacheClearTask;
import app.listeners.SettingClickListener;
import config.AppConfig;
import lantevik.allinone.video.R;
import settings.TextSizeSettings;
import utils.FileUtils;

/**
 * Settings: notifications, about, policy pages, theme, cache and text size.
 */
public class SettingActivity extends AppCompatActivity {

    public ThemeEngine themeEngine;
    public ProgressDialog progressDialog;
    public TextView cacheSizeText;
    public TextView textSizeText;

    @Override
    public final int j() {
        return R.layout.activity_setting;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new SettingClickListener(this, 0));

        themeEngine = new ThemeEngine(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setCancelable(false);

        cacheSizeText = findViewById(R.id.tv_cache_size);
        long bytes = FileUtils.sizeOf(getCacheDir()) + FileUtils.sizeOf(getExternalCacheDir());
        // Bytes become megabytes by float division by 1024 × 1024; for example, 5,452,595 bytes
        // shows as "5.2 MB". Locale.US keeps the decimal separator a dot on every device.
        cacheSizeText.setText(String.format(Locale.US, "%.1f MB", bytes / (1024f * 1024f)));

        // textSizeText is looked up before showSize runs.
        textSizeText = findViewById(R.id.tv_text_size);
        TextSizeSettings textSizeSettings = new TextSizeSettings(this);
        textSizeSettings.showSize();

        findViewById(R.id.ll_notification).setOnClickListener(new SettingClickListener(this, 1));
        findViewById(R.id.ll_about).setOnClickListener(new SettingClickListener(this, 2));
        findViewById(R.id.ll_privacy).setOnClickListener(new SettingClickListener(this, 3));
        findViewById(R.id.ll_terms).setOnClickListener(new SettingClickListener(this, 4));
        findViewById(R.id.ll_deletion).setOnClickListener(new SettingClickListener(this, 5));
        // Kinds 6 to 9 are the four theme rows: light, dark, black and classic.
        findViewById(R.id.ll_theme_light).setOnClickListener(new SettingClickListener(this, 6));
        findViewById(R.id.ll_theme_dark).setOnClickListener(new SettingClickListener(this, 7));
        findViewById(R.id.ll_theme_black).setOnClickListener(new SettingClickListener(this, 8));
        findViewById(R.id.ll_theme_classic).setOnClickListener(new SettingClickListener(this, 9));
        // execute is given an empty argument array.
        findViewById(R.id.ll_clear_cache).setOnClickListener(v -> new CacheClearTask(this, 0).execute(new String[0]));
        findViewById(R.id.ll_text_size).setOnClickListener(v -> textSizeSettings.show());
    }

    /**
     * Stores the theme mode and page, and rebuilds this screen and, when it resumes, the main one.
     */
    public final void changeTheme(boolean isDark, int page) {
        themeEngine.setThemeMode(isDark);
        themeEngine.setThemePage(page);
        // The flag is static, so it outlives this instance, which recreate() replaces.
        AppConfig.recreateRequested = true;
        recreate();
    }
}
