/*
 * loadingTask reads the load back from the view tag, giving null when the tag is absent or holds
 * no Future.
 */
package widgets

import android.content.Context
import android.widget.ImageView
import imageviews.ImageTarget
import java.util.concurrent.Future
import lantevik.allinone.video.R

/** Image view whose pending asynchronous load is kept under the bitmap_load_references_tag tag. */
class LoadingImageView(context: Context) : ImageView(context), ImageTarget {
    val loadingTask: Future<*>?
        get() = getTag(R.id.bitmap_load_references_tag) as? Future<*>
}
