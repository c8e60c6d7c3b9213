/*
 * Subclasses implement onError and onSuccess; the host view is fixed when the callback is created.
 */
package images;

import imaging.CachedBitmap;

import ui.HostView;

/**
 * Receives the result of one image download started for a view of hostView.
 */
public abstract class ImageCallback {
    public final HostView hostView;

    public ImageCallback(HostView hostView) {
        this.hostView = hostView;
    }

    public abstract void onError();

    public abstract void onSuccess(CachedBitmap cachedBitmap);
}
