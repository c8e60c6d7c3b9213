/*
 * Forwards the result of a bitmap load to the image task, together with the view it was loaded
 * for; a failed load passes null.
 */
package app.tasks

import android.graphics.Bitmap
import imageloading.ImageTask
import widgets.LoadingImageView

/** Kind 27: hands a loaded bitmap (or null when the load failed) to the image task of the view. */
class TaskCallback(
    @JvmField val kind: Int,
    @JvmField val imageTask: ImageTask,
    @JvmField val view: LoadingImageView
) {
    fun onResult(bitmap: Bitmap?) {
        imageTask.deliver(bitmap, view)
    }
}
