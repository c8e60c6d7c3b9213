/*
 * Maps a numeric level to an Android log priority and writes the message under the AdEvents tag.
 */
package logging;

import android.util.Log;

public final class LogUtil {
    /**
     * Logs message at level (0 error, 1 warning, 2 info, else debug) when toConsole is set.
     */
    public static void log(int level, int category, String message, boolean toConsole) {
        if (!toConsole) {
            return;
        }
        // For example, level 2 logs at INFO, while 3, -1 or any other unlisted value logs at
        // DEBUG.
        int priority = level == 0 ? Log.ERROR : level == 1 ? Log.WARN : level == 2 ? Log.INFO : Log.DEBUG;
        Log.println(priority, "AdEvents", message);
    }
}
