/*
 * Writes debug messages under the fixed tag "FIAM.Display" through android.util.Log.
 */
package inappui

import android.util.Log

object Logs {
    @JvmStatic
    fun debug(message: String) {
        Log.d("FIAM.Display", message)
    }
}
