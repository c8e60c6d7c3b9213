/*
 * Turns a decode result into a drawable and routes it to one of two callbacks.
 */
package imageloading

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import imagerequests.ImageRequest

/** Shows a loaded bitmap through onDrawable; a failed load gives the placeholder color to onFailure. */
class ImageTask(
    @JvmField val request: ImageRequest,
    private val onDrawable: (Drawable) -> Unit,
    @JvmField val owner: Any?,
    @JvmField val placeholderColor: Int,
    private val onFailure: (Drawable) -> Unit
) {
    fun deliver(bitmap: Bitmap?, view: View) {
        if (bitmap != null) {
            // The view's resources give the drawable the display density, so the bitmap scales
            // with the screen.
            onDrawable(BitmapDrawable(view.resources, bitmap))
        } else {
            // A null bitmap always goes to onFailure as a plain placeholder color.
            onFailure(ColorDrawable(placeholderColor))
        }
    }
}
