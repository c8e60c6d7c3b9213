package androidx.media3.session.legacy;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * The app's own helper: short messages for the user and for the log, and the base of the
 * stored values (a name and a value).
 */
public abstract class d_2 {

    /** The stored value's name. */
    public abstract String z();

    /** The stored value itself. */
    public abstract Object C();

    /** Shows a short message to the user. */
    public static void J(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** Writes an information line to the log. */
    public static void H(String message) {
        Log.i("FIAM.Headless", message);
    }
}
