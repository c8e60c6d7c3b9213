/*
 * A web-page player: load hands streamUrl unchanged to the inherited webView, and chromeKind
 * answers 2.
 */
package lantevik.allinone.video.activity;

/**
 * Plays a video page, "streamUrl", in a WebView.
 */
public class WebViewPlayerActivity extends EmbeddedPlayerActivity {

    @Override
    int chromeKind() {
        return 2;
    }

    @Override
    void load(String streamUrl) {
        webView.loadUrl(streamUrl);
    }
}
