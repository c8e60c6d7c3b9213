/*
 * Wraps nullable platform insets; the top system-window inset reads 0 when there are none.
 */
package app.view.util

import android.view.WindowInsets

/** Window insets; a null platform value means no insets. */
class WindowInsetsHolder(@JvmField val insets: WindowInsets?) {
    @Suppress("DEPRECATION")
    fun getSystemWindowInsetTop(): Int = insets?.systemWindowInsetTop ?: 0
}
