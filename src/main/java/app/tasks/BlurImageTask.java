/*
 * doInBackground downloads the first URL and blurs the image off the main thread; onPostExecute
 * then sets the result as targetView's background on the main thread. targetView is a field the
 * caller sets, not a parameter, and if it is still null when the result arrives the bitmap is
 * dropped.
 */
package app.tasks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;

import java.io.InputStream;
import java.net.URL;

/**
 * Downloads an image and sets a blurred copy as targetView's background (the home slider's
 * backdrop). A failed download leaves the background as it was.
 */
public final class BlurImageTask extends AsyncTask<String, Void, Bitmap> {

    public View targetView;

    @Override
    public Bitmap doInBackground(String... urls) {
        // Only urls[0] is used. The stream closes when the try block ends, and any failure,
        // including an empty urls array, returns null.
        try (InputStream in = new URL(urls[0]).openStream()) {
            Bitmap image = BitmapFactory.decodeStream(in);
            // decodeStream returns null for data it cannot decode, which also leaves the
            // background unchanged.
            return image == null ? null : blur(image, 8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onPostExecute(Bitmap bitmap) {
        if (bitmap != null && targetView != null) {
            targetView.setBackground(new BitmapDrawable(targetView.getResources(), bitmap));
        }
    }

    /**
     * A box blur of a scaled-down copy: each pixel becomes the mean of the square of side
     * 2 * radius + 1 around it.
     */
    public static Bitmap blur(Bitmap image, int radius) {
        // The blur runs on a quarter-size copy, so a radius of 8 covers about 32 source pixels.
        // For example, 800 by 400 becomes 200 by 100, and Math.max keeps a very small image at
        // least 1 pixel on each side.
        int width = Math.max(1, image.getWidth() / 4), height = Math.max(1, image.getHeight() / 4);
        Bitmap small = Bitmap.createScaledBitmap(image, width, height, true);
        int[] in = new int[width * height], out = new int[width * height];
        small.getPixels(in, 0, width, 0, 0, width, height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                long a = 0, r = 0, g = 0, b = 0;
                int n = 0;
                for (int dy = -radius; dy <= radius; dy++) {
                    // Coordinates are clamped to the edges, so border pixels are repeated and n
                    // always reaches (2 * radius + 1) squared, which is 289 for a radius of 8.
                    int yy = Math.min(height - 1, Math.max(0, y + dy));
                    for (int dx = -radius; dx <= radius; dx++) {
                        int p = in[yy * width + Math.min(width - 1, Math.max(0, x + dx))];
                        // The unsigned shift keeps alpha in the range 0 to 255, because a signed
                        // shift would carry the sign bit into it.
                        a += p >>> 24;
                        r += (p >> 16) & 0xff;
                        g += (p >> 8) & 0xff;
                        b += p & 0xff;
                        n++;
                    }
                }
                // Each mean is truncated by integer division; for example, a red sum of 289 * 200
                // + 5 gives 200.
                out[y * width + x] = (int) (a / n) << 24 | (int) (r / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
            }
        }
        return Bitmap.createBitmap(out, width, height, Bitmap.Config.ARGB_8888);
    }
}
