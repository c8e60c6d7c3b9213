package adview

import android.view.View

/** Watches an ad container while enabled; onContainerHidden tells the listener that it is not visible. */
class AdContainerController(@JvmField val adContainer: View, private val onHidden: Runnable) {
    @JvmField
    var enabled = true

    fun onContainerHidden() {
        onHidden.run()
    }
}
