/*
 * Downloads and decodes an image when run, and hands the bitmap or null to a TaskCallback, either
 * directly or posted to the main thread.
 */
package bitmaps

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import app.tasks.TaskCallback
import java.io.IOException
import java.net.URL

/**
 * Decodes the bitmap at url. A synchronous load reports on the calling thread, an asynchronous one
 * on the main thread; a failed load reports null.
 */
class BitmapLoadTask(
    @JvmField val url: String,
    @JvmField val sync: Boolean,
    @JvmField val callback: TaskCallback
) : Runnable {
    override fun run() {
        val bitmap: Bitmap? = try {
            // decodeStream returns null for data it cannot decode, so the callback gets null in
            // that case too.
            URL(url).openStream().use { BitmapFactory.decodeStream(it) }
        } catch (e: IOException) {
            null
        }
        if (sync) {
            callback.onResult(bitmap)
        } else if (!Thread.currentThread().isInterrupted) {
            Handler(Looper.getMainLooper()).post { callback.onResult(bitmap) }
        }
    }
}
