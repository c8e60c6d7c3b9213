/*
 * A WebView subclass for the Facebook embed page. Its three public flags (autoplay, text,
 * captions) are stored through their setters. setAutoPlayerHeight sizes the view to 16:9 of the
 * screen width, and PlayerEvents receives the calls the page makes.
 */
package lantevik.allinone.video.utils;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * WebView that plays a Facebook video through the embedded player page (res/raw/players.html).
 * The page reports its player events to javascriptInterface.
 */
public class FacebookPlayer extends WebView {

    public boolean autoPlay = false;
    public boolean showText = false;
    public boolean showCaptions = false;
    /**
     * Each player has its own PlayerEvents; its methods only log, so the page's events change no
     * player state.
     */
    public final Object javascriptInterface = new PlayerEvents();

    public FacebookPlayer(Context context) {
        super(context);
    }

    public FacebookPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setShowText(boolean showText) {
        this.showText = showText;
    }

    public void setShowCaptions(boolean showCaptions) {
        this.showCaptions = showCaptions;
    }

    /**
     * Gives the player the screen's width and a 16:9 height.
     */
    public void setAutoPlayerHeight(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        ViewGroup.LayoutParams params = getLayoutParams();
        // Layout params are null until the view has been given some, for example before it is
        // added to a parent; in that case nothing changes, so call this once the view sits in its
        // container.
        if (params != null) {
            // Integer math: a screen 1080 pixels wide gives 1080 * 9 / 16 = 607 pixels, with the
            // .5 dropped. Only the height is written here.
            params.height = metrics.widthPixels * 9 / 16;
            setLayoutParams(params);
        }
    }

    /**
     * Calls from the page.
     */
    public static final class PlayerEvents {

        @JavascriptInterface
        public void onVideoReady() {
            Log.d("FacebookPlayer", "ready");
        }

        @JavascriptInterface
        public void onVideoStarted() {
            Log.d("FacebookPlayer", "started");
        }

        @JavascriptInterface
        public void onVideoPaused() {
            Log.d("FacebookPlayer", "paused");
        }

        @JavascriptInterface
        public void onVideoFinished() {
            Log.d("FacebookPlayer", "finished");
        }
    }
}
