/*
 * On each layout pass of a view tree, mType picks the action: rechecking whether a tracked ad view
 * counts as viewed, or telling a controller its container is hidden.
 */
package viewlisteners

import adview.AdContainerController
import android.view.View
import android.view.ViewTreeObserver
import com.inmobi.media.AdViewTracker

internal class LayoutListener(private val context: Any, private val mType: Int) :
        ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * mType 0 needs an AdViewTracker context, and any other value needs an AdContainerController. A
     * mismatch throws ClassCastException.
     */
    override fun onGlobalLayout() {
               when(mType) {
                   0 -> AdViewTracker.checkViewed(context as AdViewTracker)
                   else -> {
                      val controller = context as AdContainerController
                      // Only an enabled controller whose container is INVISIBLE or GONE is
                      // notified, and this can repeat on every layout pass.
                      if (controller.enabled && controller.adContainer.visibility != View.VISIBLE) {
                          controller.onContainerHidden()
                      }
                  }
               }
    }

}
