/*
 * Abstract base for named values, plus two static helpers: a short toast for the user and an info
 * log line under one fixed tag.
 */
package androidx.media3.session.legacy;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * The app's own helper: short messages for the user and for the log, and the base of the
 * stored values (a name and a value).
 */
public abstract class StoredValue {

    /** The stored value's name. */
    public abstract String name();

    /** The stored value itself. */
    public abstract Object value();

    /** Shows a short message to the user. */
    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** Writes an information line to the log. */
    public static void logInfo(String message) {
        // Every line goes under the same fixed tag, so filter the log by it.
        Log.i("FIAM.Headless", message);
    }
}
