/*
 * Lets web video in three player activities go fullscreen and reveals the page once it has loaded,
 * with type 0, type 1 or any other value choosing which activity class the held activity is cast
 * to. onShowCustomView attaches the view supplied by the WebView to the window's decor view and
 * saves the current system UI flags, orientation and callback. onHideCustomView removes that view,
 * restores the saved values and tells the WebView the view is gone. customView is the state the
 * methods share: non-null means fullscreen is showing, and getDefaultVideoPoster returns a bitmap
 * only then.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.nemosofts.AppCompatActivity;

import lantevik.allinone.video.activity.EmbeddedPlayerActivity;
import lantevik.allinone.video.activity.EmbeddedYoutubePlayerActivity;
import lantevik.allinone.video.activity.WebViewPlayerActivity;

public final class VideoChromeClient extends WebChromeClient {

    /**
     * Each callback casts activity by this value, so the activity passed in must be of the class
     * matching the type or the cast throws ClassCastException.
     */
    public final int type;
    public final AppCompatActivity activity;
    /**
     * Saved when fullscreen starts and written back when it ends; these values are only meaningful
     * while customView is non-null.
     */
    public int systemUiVisibility, requestedOrientation;
    /**
     * Non-null exactly while a fullscreen view is attached. It serves both as the state flag and
     * as the view to remove.
     */
    public View customView;
    /**
     * Supplied by the WebView with the fullscreen view. onHideCustomView calls it once and then
     * drops it.
     */
    public CustomViewCallback customViewCallback;

    public VideoChromeClient(AppCompatActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        // Returns null whenever no fullscreen view is attached, leaving the WebView's own default
        // poster. Otherwise it decodes a bitmap from one fixed resource id on every call, with no
        // caching.
        switch (type) {
            case 0:
                if (customView == null) {
                    return null;
                }
                return BitmapFactory.decodeResource(((EmbeddedPlayerActivity) activity).getApplicationContext()
                        .getResources(), 2130837573);
            case 1:
                if (customView == null) {
                    return null;
                }
                return BitmapFactory.decodeResource(((EmbeddedYoutubePlayerActivity) activity).getApplicationContext()
                        .getResources(), 2130837573);
            default:
                if (customView == null) {
                    return null;
                }
                return BitmapFactory.decodeResource(((WebViewPlayerActivity) activity).getApplicationContext()
                        .getResources(), 2130837573);
        }
    }

    @Override
    public void onHideCustomView() {
        // Callers must only invoke this while a fullscreen view is showing, because
        // customViewCallback is dereferenced without a check. The view is removed and the UI flags
        // and orientation are restored before the WebView is told it is hidden.
        switch (type) {
            case 0:
                ((FrameLayout) ((EmbeddedPlayerActivity) activity).getWindow()
                        .getDecorView()).removeView(this.customView);
                // Clearing customView is what lets the next onShowCustomView attach a new view
                // instead of taking its hide path.
                this.customView = null;
                ((EmbeddedPlayerActivity) activity).getWindow().getDecorView()
                        .setSystemUiVisibility(this.systemUiVisibility);
                ((EmbeddedPlayerActivity) activity).setRequestedOrientation(
                        this.requestedOrientation);
                this.customViewCallback
                        .onCustomViewHidden();
                this.customViewCallback = null;
                break;
            case 1:
                ((FrameLayout) ((EmbeddedYoutubePlayerActivity) activity).getWindow()
                        .getDecorView()).removeView(this.customView);
                // Same restore sequence as type 0, applied to the type-1 activity.
                this.customView = null;
                ((EmbeddedYoutubePlayerActivity) activity).getWindow().getDecorView()
                        .setSystemUiVisibility(this.systemUiVisibility);
                ((EmbeddedYoutubePlayerActivity) activity).setRequestedOrientation(
                        this.requestedOrientation);
                this.customViewCallback
                        .onCustomViewHidden();
                this.customViewCallback = null;
                break;
            default:
                ((FrameLayout) ((WebViewPlayerActivity) activity).getWindow()
                        .getDecorView()).removeView(this.customView);
                // Same restore sequence, for every type other than 0 and 1.
                this.customView = null;
                ((WebViewPlayerActivity) activity).getWindow().getDecorView()
                        .setSystemUiVisibility(this.systemUiVisibility);
                ((WebViewPlayerActivity) activity).setRequestedOrientation(
                        this.requestedOrientation);
                this.customViewCallback
                        .onCustomViewHidden();
                this.customViewCallback = null;
                break;
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Only the exact value 100 reveals the page, by hiding the progress bar and showing the
        // WebView. Lower values change nothing, and nothing here reverses it, so a later page load
        // keeps the WebView visible.
        switch (type) {
            case 0:
                if (newProgress == 100) {
                    ((EmbeddedPlayerActivity) activity).progressBar.setVisibility(View.GONE);
                    ((EmbeddedPlayerActivity) activity).webView.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                if (newProgress == 100) {
                    ((EmbeddedYoutubePlayerActivity) activity).progressBar.setVisibility(View.GONE);
                    ((EmbeddedYoutubePlayerActivity) activity).webView.setVisibility(View.VISIBLE);
                }
                break;
            default:
                // Same reveal as type 0, for every type other than 0 and 1.
                if (newProgress == 100) {
                    ((WebViewPlayerActivity) activity).progressBar.setVisibility(View.GONE);
                    ((WebViewPlayerActivity) activity).webView.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onShowCustomView(final View paramView, final CustomViewCallback paramCustomViewCallback) {
        // A request that arrives while a view is already attached hides the current one and
        // ignores paramView, so the WebView has to request fullscreen again.
        switch (type) {
            case 0:
                if (this.customView != null) {
                    onHideCustomView();
                } else {
                    // The decor view is cast to FrameLayout so the view can be laid over all
                    // window content and fill it with MATCH_PARENT in both directions.
                    this.customView = paramView;
                    // The flags are read before setSystemUiVisibility overwrites them, so hiding
                    // puts back exactly what was there. The orientation is saved as well, although
                    // this method does not change it.
                    this.systemUiVisibility = ((EmbeddedPlayerActivity) activity).getWindow().getDecorView().getSystemUiVisibility();
                    this.requestedOrientation = ((EmbeddedPlayerActivity) activity).getRequestedOrientation();
                    this.customViewCallback = paramCustomViewCallback;
                    ((FrameLayout) ((EmbeddedPlayerActivity) activity).getWindow()
                            .getDecorView()).addView(this.customView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    ((EmbeddedPlayerActivity) activity).getWindow().getDecorView().setSystemUiVisibility(3846);
                }
                break;
            case 1:
                if (this.customView != null) {
                    onHideCustomView();
                } else {
                    // Same save-and-attach sequence as type 0, for the type-1 activity.
                    this.customView = paramView;
                    this.systemUiVisibility = ((EmbeddedYoutubePlayerActivity) activity).getWindow().getDecorView().getSystemUiVisibility();
                    this.requestedOrientation = ((EmbeddedYoutubePlayerActivity) activity).getRequestedOrientation();
                    this.customViewCallback = paramCustomViewCallback;
                    ((FrameLayout) ((EmbeddedYoutubePlayerActivity) activity).getWindow()
                            .getDecorView()).addView(this.customView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    ((EmbeddedYoutubePlayerActivity) activity).getWindow().getDecorView().setSystemUiVisibility(3846);
                }
                break;
            default:
                if (this.customView != null) {
                    onHideCustomView();
                } else {
                    // Same save-and-attach sequence, for every type other than 0 and 1.
                    this.customView = paramView;
                    this.systemUiVisibility = ((WebViewPlayerActivity) activity).getWindow().getDecorView().getSystemUiVisibility();
                    this.requestedOrientation = ((WebViewPlayerActivity) activity).getRequestedOrientation();
                    this.customViewCallback = paramCustomViewCallback;
                    ((FrameLayout) ((WebViewPlayerActivity) activity).getWindow()
                            .getDecorView()).addView(this.customView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    ((WebViewPlayerActivity) activity).getWindow().getDecorView().setSystemUiVisibility(3846);
                }
                break;
        }
    }

}
