/*
 * Keeps the shown message, its callbacks and its view in mutable fields; the class and dismiss are
 * open, so subclasses can extend how a message is removed.
 */
package display

import android.app.Activity
import android.view.View
import android.view.ViewGroup

/** In-app message display: the message shown, its callbacks, and the view that shows it. */
open class MessageDisplay {
    @JvmField
    var currentMessage: Any? = null

    @JvmField
    var callbacks: Any? = null

    @JvmField
    var messageView: View? = null

    /** Removes the message view from the activity's window. */
    open fun dismiss(activity: Activity) {
        // A second dismiss, or one made before any view was set, returns at once; a view without a
        // ViewGroup parent is just forgotten.
        val view = messageView ?: return
        (view.parent as? ViewGroup)?.removeView(view)
        messageView = null
    }
}
