/*
 * Platform accessibility provider that forwards node creation, focus lookup and actions to the
 * holder, handing back the platform node inside each returned NodeInfo.
 */
package accessibility

import android.os.Bundle
import android.view.accessibility.AccessibilityNodeInfo
import android.view.accessibility.AccessibilityNodeProvider
import app.view.util.ViewHolder

/** Platform node provider that asks the holder for nodes and actions. */
open class NodeProviderBase(@JvmField val holder: ViewHolder) : AccessibilityNodeProvider() {
    override fun createAccessibilityNodeInfo(virtualViewId: Int): AccessibilityNodeInfo? =
        holder.getSection(virtualViewId)?.info

    /**
     * The platform's focus type is used directly as the key for getSectionAt; with no matching
     * section the platform gets null.
     */
    override fun findFocus(focus: Int): AccessibilityNodeInfo? = holder.getSectionAt(focus)?.info

    override fun performAction(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean =
        holder.onPerformAction(virtualViewId, action, arguments)
}
