/*
 * Each event is logged at debug level under the tag "DMPlayer", with the data map's string form
 * appended.
 */
package handlers;

import android.util.Log;

import java.util.Map;

/**
 * Hears the Dailymotion player page's events; they are logged.
 */
public final class PlayerListener {

    public final int kind;

    public PlayerListener(int kind) {
        this.kind = kind;
    }

    public void onEvent(String event, Map<String, String> data) {
        Log.d("DMPlayer", event + " " + data);
    }
}
