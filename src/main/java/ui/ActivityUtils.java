/*
 * Static screen set-up helpers: one matches the app-wide night mode to the stored theme, and the
 * other turns on hardware acceleration for the window.
 */
package ui;

import android.app.Activity;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.nemosofts.theme.ThemeEngine;

/**
 * Screen set-up shared by the web page screens.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * Follows the chosen theme: dark for a dark theme mode, light otherwise.
     */
    public static void configureTheme(Activity activity) {
        // Boolean.TRUE.equals treats null as false, so a missing setting selects light.
        boolean dark = Boolean.TRUE.equals(new ThemeEngine(activity).getIsThemeMode());
        // setDefaultNightMode is process-wide, so it affects every AppCompat activity, not only
        // this one.
        AppCompatDelegate.setDefaultNightMode(dark ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }

    /**
     * Hardware acceleration for the page's video and animations.
     */
    public static void configureWindow(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }
}
