/*
 * Shows a video from the intent extra "streamUrl" in a full-screen WebView with JavaScript on and
 * media allowed to play without a tap. onCreate finds the views, gives the web view a
 * VideoChromeClient of the kind that chromeKind() returns, and then calls load(). A subclass
 * changes the player by overriding those two hooks. The web view is paused and resumed together
 * with the activity.
 */
package lantevik.allinone.video.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.nemosofts.AppCompatActivity;

import app.listeners.VideoChromeClient;
import lantevik.allinone.video.R;

/**
 * Plays an embedded (iframe) video, "streamUrl", full screen in a WebView.
 */
public class EmbeddedPlayerActivity extends AppCompatActivity {

    public ProgressBar progressBar;
    public WebView webView;

    @Override
    public final int j() {
        return R.layout.activity_web_player;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressBar = findViewById(R.id.pb);
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new VideoChromeClient(this, chromeKind()));
        load(getIntent().getStringExtra("streamUrl"));
    }

    /** The kind of VideoChromeClient that this player's web view takes. */
    int chromeKind() {
        return 0;
    }

    /** Loads the stream into the web view: here an iframe around the embed url. */
    void load(String streamUrl) {
        String html = "<html><body style=\"margin:0;background:#000\"><iframe width=\"100%\" height=\"100%\" src=\""
                + streamUrl + "\" frameborder=\"0\" allowfullscreen></iframe></body></html>";
        // The built page is loaded with an https base URL as its document URL and no history URL.
        // A null streamUrl is joined into the page as the text "null".
        webView.loadDataWithBaseURL("https://localhost", html, "text/html", "utf-8", null);
    }

    @Override
    public final void onPause() {
        // The web view is paused before the activity and resumed after it, so the two calls mirror
        // each other.
        webView.onPause();
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        webView.onResume();
    }
}
