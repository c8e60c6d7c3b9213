/*
 * Callback that receives a view's window insets and returns the insets to use.
 */
package app.view.util

import android.view.View

interface WindowCallback {
    fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsHolder): WindowInsetsHolder
}
