/*
 * ImageView that keeps a GIF's Uri in a public field and shows whatever bitmap or drawable it is
 * handed; storing the Uri loads nothing.
 */
package widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Shows a GIF: the animated drawable once decoded, or its first frame.
 */
public class GifView extends ImageView {
    public Uri gifUrl;

    public GifView(Context context) {
        super(context);
    }

    public void setGifUrl(Uri gifUrl) {
        this.gifUrl = gifUrl;
    }

    public void setImage(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    public void setImage(Drawable drawable) {
        setImageDrawable(drawable);
    }
}
