/*
 * Resolves a colour resource, chosen from the ThemeEngine's stored theme page, against the given
 * context.
 */
package theme;

import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.nemosofts.theme.ThemeEngine;

import lantevik.allinone.video.R;

/**
 * Colours that follow the chosen theme page.
 */
public final class ThemeColors {

    private ThemeColors() {
    }

    /**
     * The splash background of theme page 0 (light), 1 (classic), 2 (dark) or 3 (black).
     */
    public static int getSplashBackground(Context context) {
        int page = new ThemeEngine(context).getThemePage();
        // Every page other than 1, 2 or 3, including 0 and any unexpected value, falls back to the
        // light colour.
        int colour = page == 1 ? R.color.splash_classic : page == 2 ? R.color.splash_dark : page == 3 ? R.color.splash_black : R.color.splash_light;
        return ContextCompat.getColor(context, colour);
    }
}
