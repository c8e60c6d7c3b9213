// Stand-in for the vendor UI library androidx.nemosofts: its base activity (theme from ThemeEngine, layout from j()).
package androidx.nemosofts;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.nemosofts.theme.ThemeEngine;

public abstract class AppCompatActivity extends androidx.appcompat.app.AppCompatActivity {

    /** The layout that onCreate sets as the content. */
    public abstract int j();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The stored theme mode decides day or night before the views are made.
        getDelegate().setLocalNightMode(Boolean.TRUE.equals(new ThemeEngine(this).getIsThemeMode())
                ? AppCompatDelegate.MODE_NIGHT_YES
                : AppCompatDelegate.MODE_NIGHT_NO);
        super.onCreate(savedInstanceState);
        setContentView(j());
    }

    @Nullable
    public ActionBar g() {
        return getSupportActionBar();
    }
}
