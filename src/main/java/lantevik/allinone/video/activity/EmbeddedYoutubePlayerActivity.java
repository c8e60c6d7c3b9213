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
 * Plays a YouTube video, "streamUrl" being its id, in YouTube's embedded web player.
 */
public class EmbeddedYoutubePlayerActivity extends AppCompatActivity {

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
        webView.setWebChromeClient(new VideoChromeClient(this, 1));
        webView.loadUrl("https://www.youtube.com/embed/" + getIntent().getStringExtra("streamUrl") + "?autoplay=1&playsinline=1");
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
