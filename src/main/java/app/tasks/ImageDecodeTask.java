/*
 * doInBackground decodes the cached bytes with ImageDecoder, off the main thread. onPostExecute
 * then gives the view either the decoded animated drawable, which it starts, or the cached bitmap.
 * In both cases it marks the view with the image_loaded_flag tag.
 */
package app.tasks;

import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

import lantevik.allinone.video.R;

/**
 * Decodes a downloaded GIF off the main thread (API 28+) and shows it, animated, on the view if it
 * is still there; without the bytes, or when decoding fails, the first frame is shown instead.
 */
public final class ImageDecodeTask extends AsyncTask<Void, Void, Drawable> {
    /**
     * Weak, so a pending decode does not keep the view alive; once the reference is cleared,
     * onPostExecute does nothing.
     */
    public final WeakReference<widget.GifView> viewReference;
    public final imaging.CachedBitmap cachedBitmap;

    public ImageDecodeTask(WeakReference<widget.GifView> viewReference, imaging.CachedBitmap cachedBitmap) {
        this.viewReference = viewReference;
        this.cachedBitmap = cachedBitmap;
    }

    @Override
    protected Drawable doInBackground(Void... params) {
        if (this.cachedBitmap.bytes == null) {
            return null;
        }
        try {
            // ByteBuffer.wrap uses the byte array directly, without copying it.
            return ImageDecoder.decodeDrawable(ImageDecoder.createSource(ByteBuffer.wrap(this.cachedBitmap.bytes)));
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Drawable drawable) {
        widget.GifView view = this.viewReference.get();
        if (view == null) {
            return;
        }
        if (drawable instanceof AnimatedImageDrawable) {
            view.setImage(drawable);
            ((AnimatedImageDrawable) drawable).start();
        } else {
            // A drawable that decoded but is not animated is dropped, and the cached bitmap is
            // shown instead.
            view.setImage(this.cachedBitmap.bitmap);
        }
        // This tag is set on both branches, so it means only that loading finished, not that the
        // image is animating.
        view.setTag(R.id.image_loaded_flag, Boolean.TRUE);
    }
}
