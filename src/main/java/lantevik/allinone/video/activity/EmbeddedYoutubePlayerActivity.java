package lantevik.allinone.video.activity;

/**
 * Plays a YouTube video, "streamUrl" being its id, in YouTube's embedded web player.
 */
public class EmbeddedYoutubePlayerActivity extends EmbeddedPlayerActivity {

    @Override
    int chromeKind() {
        return 1;
    }

    @Override
    void load(String streamUrl) {
        webView.loadUrl("https://www.youtube.com/embed/" + streamUrl + "?autoplay=1&playsinline=1");
    }
}
