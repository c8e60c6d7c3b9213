/*
 * Checks how ImageLoadCallback updates a GifView. An error clears the view's GIF URL, and a
 * success shows the cached bitmap and sets the image_loaded_flag tag. Below API 28 the bitmap is
 * shown during onSuccess itself. From API 28 on, the bitmap is decoded on another thread and the
 * result is posted to the main looper, so the test must idle that looper until the tag appears.
 */
package app.tasks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;

import imaging.CachedBitmap;
import lantevik.allinone.video.HostRunner;
import lantevik.allinone.video.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import ui.HostView;
import widget.GifView;

@RunWith(HostRunner.class)
public class ImageLoadCallbackTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final GifView view = new GifView(context);
    private final ImageLoadCallback callback = new ImageLoadCallback(new HostView(context), null, view);
    private final Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);

    @Test
    public void errorClearsTheGifUrl() {
        view.setGifUrl(Uri.parse("https://localhost/a.gif"));
        callback.onError();
        assertNull(view.gifUrl);
    }

    @Test
    public void successBeforeApi28ShowsTheBitmapAtOnce() {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a shared static field, so it is restored in finally even if onSuccess throws;
        // otherwise later tests would run at API 27.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 27);
        try {
            callback.onSuccess(new CachedBitmap(bitmap, null));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // The drawable wraps the very same bitmap object, not a copy.
        assertSame(bitmap, ((BitmapDrawable) view.getDrawable()).getBitmap());
        assertEquals(Boolean.TRUE, view.getTag(R.id.image_loaded_flag));
    }

    @Test
    public void successFromApi28DecodesInTheBackgroundThenShows() throws InterruptedException {
        callback.onSuccess(new CachedBitmap(bitmap, null));
        // Polls up to 500 times, 10 ms apart. Each pass idles the main looper so the posted result
        // runs even though Robolectric pauses that looper.
        for (int i = 0; i < 500 && view.getTag(R.id.image_loaded_flag) == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Boolean.TRUE, view.getTag(R.id.image_loaded_flag));
        assertSame(bitmap, ((BitmapDrawable) view.getDrawable()).getBitmap());
    }
}
