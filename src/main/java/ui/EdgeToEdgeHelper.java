/*
 * Three static steps a screen calls while it is created. setupWindow stops the window fitting its
 * content inside the system bars, setupInsets then pads the content root by the bars' size, and
 * setupSystemBars paints both bars.
 */
package ui;

import android.app.Activity;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import lantevik.allinone.video.R;

/**
 * Draws a screen edge to edge: the content goes under the system bars and is padded by their
 * size, and the bars take the toolbar's colour.
 */
public final class EdgeToEdgeHelper {

    private EdgeToEdgeHelper() {
    }

    public static void setupWindow(Activity activity) {
        WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), false);
    }

    public static void setupInsets(Activity activity) {
        View content = activity.findViewById(android.R.id.content);
        ViewCompat.setOnApplyWindowInsetsListener(content, (view, windowInsets) -> {
            Insets bars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            // Replaces any earlier padding; a 24 px status bar and a 48 px navigation bar, for
            // example, give top 24 and bottom 48.
            view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            // CONSUMED keeps the insets from reaching child views, so the children do not pad
            // again.
            return WindowInsetsCompat.CONSUMED;
        });
    }

    public static void setupSystemBars(Activity activity) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark));
        activity.getWindow().setNavigationBarColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark));
    }
}
