// Stand-in for the vendor UI library androidx.nemosofts: ThemeEngine keeps the dark mode and the theme page in preferences.
package androidx.nemosofts.theme;

import android.content.Context;
import android.content.SharedPreferences;

public class ThemeEngine {

    private final SharedPreferences preferences;

    public ThemeEngine(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("theme_engine", Context.MODE_PRIVATE);
    }

    public Boolean getIsThemeMode() {
        return preferences.getBoolean("theme_mode", false);
    }

    public void setThemeMode(boolean dark) {
        preferences.edit().putBoolean("theme_mode", dark).apply();
    }

    public int getThemePage() {
        return preferences.getInt("theme_page", 0);
    }

    public void setThemePage(int page) {
        preferences.edit().putInt("theme_page", page).apply();
    }
}
