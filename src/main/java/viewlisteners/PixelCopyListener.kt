/*
 * When a pixel copy finishes, passes the result code to oa_2.a together with the stored reference
 * holder and handler.
 */
package viewlisteners

import android.view.PixelCopy
import com.inmobi.media.oa_2
import kotlin.jvm.internal.Ref

internal class PixelCopyListener(private val context: Ref.ObjectRef<*>, private val handler: oa_2) :
        PixelCopy.OnPixelCopyFinishedListener {
    override fun onPixelCopyFinished(copyResult: Int) {
        oa_2.a(context, handler, copyResult)
    }

}
