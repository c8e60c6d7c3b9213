/*
 * Opens a video URL, passed in the "streamUrl" intent extra, in the player view by loading an HTML
 * page built from the raw "players" template. onCreate first sets the player's flags and web
 * settings and registers its JavaScript interface. It then fills the template's placeholders with
 * the app id, the escaped URL and those flags, and loads the result inline. onPause and onResume
 * forward the activity's lifecycle to the player view.
 */
package lantevik.allinone.video.activity;

import handlers.LongClickListener;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;

import androidx.nemosofts.AppCompatActivity;

import com.adcolony.sdk.AppChromeClient;

import androidx.core.content.ContextCompat;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import lantevik.allinone.video.R;
import lantevik.allinone.video.utils.FacebookPlayer;

public class FBPlayerActivity extends AppCompatActivity {

    public FacebookPlayer player;

    /**
     * Gives the layout that contains fbPlayerView, which onCreate looks up right after
     * super.onCreate.
     */
    @Override
    public final int j() {
        return R.layout.activity_fb_player;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String videoUrl = getIntent().getStringExtra("streamUrl");

        player = findViewById(R.id.fbPlayerView);
        // These flags must be set before the template is filled further down, because the
        // placeholders read autoPlay, showText and showCaptions from the player.
        player.setAutoPlay(true);
        player.setShowCaptions(false);
        player.setShowText(false);

        String appId = getString(R.string.facebook_app_id);
        WebSettings settings = player.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Of the two plugin calls the later one wins, so ON_DEMAND is the state in effect.
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        settings.setUserAgentString("Mozilla/5.0 (Windows NT 10.0; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/39.0.2171.71 Safari/537.36 Edge/12.0");
        player.setBackgroundColor(ContextCompat.getColor(this, R.color.ns_black));
        player.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.ns_black)));
        player.setLayerType(View.LAYER_TYPE_NONE, null);
        player.measure(0, 0);
        // Exposes the player's javascriptInterface to page script under the name
        // FacebookInterface; page script can only reach it because JavaScript is enabled above.
        player.addJavascriptInterface(player.javascriptInterface, "FacebookInterface");

        // Fill the raw HTML player template with the player options
        String html;
        try {
            InputStream stream = player.getResources().openRawResource(R.raw.players);
            if (stream != null) {
                InputStreamReader reader = new InputStreamReader(stream, StandardCharsets.UTF_8);
                BufferedReader bufferedReader = new BufferedReader(reader);
                StringBuilder builder = new StringBuilder("");
                while (true) {
                    String line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    }
                    // readLine strips line endings, so a newline is added back to keep the
                    // template's lines apart.
                    builder.append(line + "\n");
                }
                stream.close();
                // The URL is HTML-escaped so characters such as & or a quote cannot break the
                // markup, e.g. "a?x=1&y=2" goes in as "a?x=1&amp;y=2"; each flag becomes the text
                // "true" or "false".
                html = builder.toString().replace("{app_id}", appId).replace("{video_url}", TextUtils.htmlEncode(videoUrl))
                        .replace("{auto_play}", Boolean.valueOf(player.autoPlay).toString())
                        .replace("{show_text}", Boolean.valueOf(player.showText).toString())
                        .replace("{show_captions}", Boolean.valueOf(player.showCaptions).toString());
                Log.d("FBVPLAYER", html);
            } else {
                html = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while reading leaves html empty, so a blank page loads instead of the
            // activity failing.
            html = "";
        }
        player.loadDataWithBaseURL("http://facebook.com", html, "text/html", "utf-8", null);
        player.setLongClickable(true);
        player.setOnLongClickListener(new LongClickListener(1));
        player.setWebChromeClient(new AppChromeClient(player, 3));
        player.setAutoPlayerHeight(this);
    }

    @Override
    public final void onPause() {
        super.onPause();
        player.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        player.onResume();
    }

}
