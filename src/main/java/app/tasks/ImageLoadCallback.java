/*
 * Completion callback for an image load into a gif view. A failure clears the view's gif url. A
 * success on Android P or later decodes on the shared AsyncTask thread pool, while older versions
 * set the bitmap at once and tag the view as loaded.
 */
package app.tasks;

import android.os.AsyncTask;
import android.os.Build;

import lantevik.allinone.video.R;

import java.lang.ref.WeakReference;

public final class ImageLoadCallback
extends images.ImageCallback {
    public final widget.GifView view;

    public ImageLoadCallback(ui.HostView hostView, Object gifBinder, widget.GifView gifView) {
        super(hostView);
        this.view = gifView;
    }

    @Override
    public final void onError() {
        this.view.setGifUrl(null);
    }

    @Override
    public final void onSuccess(imaging.CachedBitmap cachedBitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The task holds the view only through a weak reference, so a pending decode does not
            // keep the view alive.
            new ImageDecodeTask(new WeakReference<widget.GifView>(this.view), cachedBitmap).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            return;
        }
        this.view.setImage(cachedBitmap.bitmap);
        this.view.setTag(R.id.image_loaded_flag, Boolean.TRUE);
    }
}
