/*
 * Keeps the base provider's lookups and action routing, and answers extra-data requests by leaving
 * the node's info unchanged for every key.
 */
package accessibility

import android.os.Bundle
import android.view.accessibility.AccessibilityNodeInfo
import app.view.util.ViewHolder

/** API 26 provider: nodes get no extra data. */
class NodeProviderApi26(holder: ViewHolder) : NodeProviderBase(holder) {
    override fun addExtraDataToAccessibilityNodeInfo(
        virtualViewId: Int,
        info: AccessibilityNodeInfo,
        extraDataKey: String,
        arguments: Bundle?
    ) {
    }
}
