/*
 * Plays one of two roles chosen by kind. With kind 1 the target is a progress bar that follows
 * page loading. With kind 3 the target sits inside an activity whose decor view hosts a page's
 * full-screen video. The custom view, its callback and the saved system UI flags are kept between
 * the paired show and hide calls. All other kinds fall back to WebChromeClient's defaults.
 */
package com.adcolony.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The app's own chrome client. Kind 1 drives the page's progress bar and hides it once the page
 * has loaded; kind 3 lets the player web view show its video full screen over the activity.
 */
public final class AppChromeClient extends WebChromeClient {

    public final View target;
    public final int kind;
    public View customView;
    public CustomViewCallback customViewCallback;
    public int systemUiVisibility;

    public AppChromeClient(View target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (kind == 1) {
            ProgressBar progressBar = (ProgressBar) target;
            progressBar.setProgress(newProgress);
            // At 100 the bar is hidden, and any lower value, such as a reload starting at 10,
            // shows it again.
            progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (kind != 3) {
            super.onShowCustomView(view, callback);
            return;
        }
        // A second show request while a view is on screen hides the current one instead of adding
        // another.
        if (customView != null) {
            onHideCustomView();
            return;
        }
        // target.getContext() must be an Activity, and its decor view must be a FrameLayout, or
        // the casts throw.
        Activity activity = (Activity) target.getContext();
        customView = view;
        customViewCallback = callback;
        // The flags are saved before immersive mode is set, so hiding restores exactly the earlier
        // state.
        systemUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
        ((FrameLayout) activity.getWindow().getDecorView()).addView(customView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    @Override
    public void onHideCustomView() {
        if (kind != 3 || customView == null) {
            super.onHideCustomView();
            return;
        }
        Activity activity = (Activity) target.getContext();
        ((FrameLayout) activity.getWindow().getDecorView()).removeView(customView);
        customView = null;
        activity.getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);
        // The callback is told last, after the view is removed and the flags restored; the nulled
        // fields let the next show start over.
        customViewCallback.onCustomViewHidden();
        customViewCallback = null;
    }
}
