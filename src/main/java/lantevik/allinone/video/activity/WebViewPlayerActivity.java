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
 * Plays a video page, "streamUrl", in a WebView.
 */
public class WebViewPlayerActivity extends AppCompatActivity {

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
        webView.setWebChromeClient(new VideoChromeClient(this, 2));
        webView.loadUrl(getIntent().getStringExtra("streamUrl"));
    }

    @Override
    public final void onPause() {
        webView.onPause();
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        webView.onResume();
    }
}
