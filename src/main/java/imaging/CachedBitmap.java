/*
 * An immutable pair of a decoded Bitmap and optional encoded bytes, both set only at construction.
 */
package imaging;

import android.graphics.Bitmap;

/**
 * A downloaded image: its first frame, and the encoded bytes when the file was kept (for GIFs).
 */
public final class CachedBitmap {
    public final Bitmap bitmap;
    public final byte[] bytes;

    public CachedBitmap(Bitmap bitmap, byte[] bytes) {
        this.bitmap = bitmap;
        this.bytes = bytes;
    }
}
