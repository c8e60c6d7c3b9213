/*
 * Wraps one platform accessibility node, exposed to Java as a plain field.
 */
package accessibility

import android.view.accessibility.AccessibilityNodeInfo

class NodeInfo(@JvmField val info: AccessibilityNodeInfo)
