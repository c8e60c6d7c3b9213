/*
 * Writes its arguments joined by single spaces, with null printed as "null", at debug or error
 * level under one tag; @JvmStatic lets Java call it statically.
 */
package logging

import android.util.Log

/** Debug and error log of the OM SDK helper. */
object OmsdkLog {
    private const val TAG = "OmsdkLog"

    @JvmStatic
    fun log(vararg args: Any?) {
        Log.d(TAG, args.joinToString(" "))
    }

    @JvmStatic
    fun logError(vararg args: Any?) {
        Log.e(TAG, args.joinToString(" "))
    }
}
