/*
 * Every requested navigation is loaded into the same WebView; returning true tells WebView to drop
 * the original request, so only the loadUrl copy proceeds.
 */
package web;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the in-app browser's links inside its WebView.
 */
public class Client extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        view.loadUrl(request.getUrl().toString());
        return true;
    }
}
