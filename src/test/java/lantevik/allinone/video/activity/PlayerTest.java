/*
 * Drives VideoPlayerActivity under Robolectric against a BackendServer started for each test,
 * opening a post by id and waiting until its currentVideo has arrived. The fragment in
 * R.id.fl_player is then checked directly: ExoPlayerFragment's stream loading, source choice and
 * controls, the cover fragments that start a web player activity, the web player activities
 * themselves, and the two option sheets of a related video. Where a test needs to see which
 * MediaSource was built without anything loading, RecordingPlayer replaces the fragment's player.
 * The helpers open, player and click idle the main looper after acting, so posted UI work has run
 * before any assertion reads the screen.
 */
package lantevik.allinone.video.activity;

import static lantevik.allinone.video.activity.VideoByTest.await;
import static lantevik.allinone.video.activity.VideoByTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.media3.exoplayer.SimpleExoPlayer;
import androidx.media3.exoplayer.dash.DashMediaSource;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.rtsp.RtspMediaSource;
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.ui.AspectRatioFrameLayout;

import com.dailymotion.android.player.sdk.PlayerWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.player.ExoPlayerFragment;
import lantevik.allinone.video.HostRunner;
import lantevik.allinone.video.R;
import server.BackendServer;

/** The player screen: the player chosen by the video's type, its controls, and the options sheet of a related video. */
@RunWith(HostRunner.class)
public class PlayerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Created in startServer and stopped in stopServer, so each test talks to a server of its own.
     */
    private BackendServer server;

    /** Records the media source that the fragment hands over, and loads nothing. */
    static final class RecordingPlayer extends SimpleExoPlayer {
        /**
         * The last source passed to setMediaSource; each load overwrites it, and it stays null
         * until the fragment hands one over.
         */
        MediaSource source;

        RecordingPlayer(Context context) {
            // A real player is built from a fresh builder, so state calls such as
            // setPlayWhenReady, seekTo and getCurrentPosition behave as they normally do.
            super(new SimpleExoPlayer.Builder(context));
        }

        @Override
        public void setMediaSource(MediaSource mediaSource) {
            // The source is recorded before delegating, so the player's own state still matches
            // what the fragment set.
            source = mediaSource;
            super.setMediaSource(mediaSource);
        }

        /**
         * Left empty so that loading never starts: the player stays idle and an unreachable URL
         * cannot turn into a playback error.
         */
        @Override
        public void prepare() {
        }
    }

    @Before
    public void startServer() throws Exception {
        server = VideoByTest.serve(context);
    }

    @After
    public void stopServer() {
        // Stopping after every test keeps one test's server from answering the next test's
        // requests.
        server.stop();
    }

    private VideoPlayerActivity open(String postId) throws Exception {
        Intent intent = new Intent(context, VideoPlayerActivity.class).putExtra("post_id", postId);
        // setup runs create, start and resume, which starts the activity's request for the post.
        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        // The post arrives from the server off the main thread, so this waits until currentVideo
        // is set rather than asserting at once.
        await(() -> activity.currentVideo != null);
        // One more idle lets the UI work posted after the post arrived, such as placing the player
        // fragment, run before the caller looks at it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Fragment player(VideoPlayerActivity activity) {
        // The fragment's class depends on the video's type, so callers cast it to the kind they
        // expect.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_player);
    }

    private static void click(Fragment fragment, int id) {
        fragment.requireView().findViewById(id).performClick();
        // Clicks often post work to the main looper; idling here makes its effects visible to the
        // next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aStreamPlaysInExoPlayerWithTheSourceOfItsUrl() throws Exception {
        // Post 4 must be played by ExoPlayerFragment; the cast on the next line fails for any
        // other player.
        VideoPlayerActivity activity = open("4");
        ExoPlayerFragment fragment = (ExoPlayerFragment) player(activity);
        assertEquals(activity.currentVideo.videoUrl, fragment.streamUrl);
        // A view built again for the same fragment releases the player of the view before.
        SimpleExoPlayer first = fragment.player;
        // Detaching and attaching again destroys and rebuilds the fragment's view while keeping
        // the fragment, so a second player is created for the new view.
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        assertTrue(first.isReleased());
        assertFalse(fragment.player.isReleased());
        // A stream that fails: retry comes up, the spinner and the play button go.
        fragment.streamUrl = "rtsp://media.example.com/cam";
        // Here the real player is still in place and does prepare, so the unreachable rtsp address
        // surfaces as a load error.
        fragment.loadStream();
        // The error is reported asynchronously, so this polls until the retry button shows.
        await(() -> fragment.retryButton.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, fragment.loadingProgress.getVisibility());
        assertEquals(View.GONE, fragment.playButton.getVisibility());
        // The real player is released before the swap so it stops loading; assigning the field
        // directly skips the fragment's own player setup.
        fragment.player.release();
        RecordingPlayer recorder = new RecordingPlayer(context);
        fragment.player = recorder;
        // URLs and source classes are paired by index: for example urls[1], ending in .mpd, must
        // give DashMediaSource, and the plain .mp4 URL must give ProgressiveMediaSource.
        String[] urls = {"https://media.example.com/live.m3u8", "https://media.example.com/movie.mpd",
                "https://media.example.com/movie.ism/Manifest", "rtsp://media.example.com/cam", "https://media.example.com/video4.mp4"};
        Class<?>[] sources = {HlsMediaSource.class, DashMediaSource.class, SsMediaSource.class, RtspMediaSource.class, ProgressiveMediaSource.class};
        for (int i = 0; i < urls.length; i++) {
            fragment.streamUrl = urls[i];
            fragment.loadStream();
            // recorder.source was overwritten by this load, so it shows only the source built for
            // urls[i].
            assertEquals(sources[i], recorder.source.getClass());
        }
        // After loading, playWhenReady is left true, so playback would begin as soon as the player
        // is prepared.
        assertTrue(recorder.getPlayWhenReady());
    }

    @Test
    public void theControlsGoFullScreenResizeSeekPauseRetryAndSetTheVolume() throws Exception {
        VideoPlayerActivity activity = open("4");
        ExoPlayerFragment fragment = (ExoPlayerFragment) player(activity);
        // The real player is swapped for one that never loads, and playWhenReady starts true so
        // that the first play tap pauses.
        fragment.player.release();
        fragment.player = new RecordingPlayer(context);
        fragment.player.setPlayWhenReady(true);
        // Going full screen shows the top bar and resize button and hides the activity's details.
        click(fragment, R.id.img_full_scr);
        assertTrue(fragment.fullScreen);
        assertEquals(View.VISIBLE, fragment.topLayout.getVisibility());
        assertEquals(View.VISIBLE, fragment.resizeModeButton.getVisibility());
        assertEquals(View.GONE, activity.detailsLayout.getVisibility());
        // While in full screen, back only leaves full screen; the same button finishes the
        // activity at the end of this test.
        click(fragment, R.id.iv_backspace_player);
        assertFalse(fragment.fullScreen);
        assertEquals(View.GONE, fragment.topLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.detailsLayout.getVisibility());

        // Each click advances the resize mode one step, so four clicks must give exactly this
        // sequence from the starting mode.
        int[] modes = {AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH, AspectRatioFrameLayout.RESIZE_MODE_FILL,
                AspectRatioFrameLayout.RESIZE_MODE_FIT, AspectRatioFrameLayout.RESIZE_MODE_ZOOM};
        for (int mode : modes) {
            click(fragment, R.id.img_resize_mode);
            assertEquals(mode, fragment.playerView.getResizeMode());
        }

        // Forward from position 0 lands on 10000 ms; two rewinds from there end at 0.
        click(fragment, R.id.img_forward);
        assertEquals(10000, fragment.player.getCurrentPosition());
        click(fragment, R.id.img_rewind);
        click(fragment, R.id.img_rewind);
        assertEquals(0, fragment.player.getCurrentPosition());

        // The play button toggles playWhenReady: true becomes false, then true again.
        click(fragment, R.id.iv_play);
        assertFalse(fragment.player.getPlayWhenReady());
        click(fragment, R.id.iv_play);
        assertTrue(fragment.player.getPlayWhenReady());

        // The active network is kept so it can be restored, then cleared so the fragment sees no
        // connection.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        // With no connection, loadStream shows retry and a toast instead of loading.
        fragment.loadStream();
        assertEquals(View.VISIBLE, fragment.retryButton.getVisibility());
        assertEquals(context.getString(R.string.err_internet_not_connected), ShadowToast.getTextOfLatestToast());
        shadowOf(manager).setActiveNetworkInfo(network);
        // With the network back, try again hides retry and shows the spinner as loading restarts.
        click(fragment, R.id.btn_try_again);
        assertEquals(View.GONE, fragment.retryButton.getVisibility());
        assertEquals(View.VISIBLE, fragment.loadingProgress.getVisibility());

        SeekBar volume = fragment.requireView().findViewById(R.id.volumeSeekBar);
        // The volume button toggles the bar: the first tap shows it, the second hides it.
        click(fragment, R.id.img_volume_up);
        assertEquals(View.VISIBLE, volume.getVisibility());
        int before = volume.getProgress();
        // A DPAD_RIGHT key press moves the bar one step as a user would, which fires its change
        // listener.
        volume.onKeyDown(android.view.KeyEvent.KEYCODE_DPAD_RIGHT, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DPAD_RIGHT));
        assertTrue(volume.getProgress() > before);
        // The bar's progress is written to the music stream's volume, so the two must be equal.
        assertEquals(volume.getProgress(), ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));
        click(fragment, R.id.img_volume_up);
        assertEquals(View.GONE, volume.getVisibility());

        // Outside full screen, back finishes the activity.
        click(fragment, R.id.iv_backspace_player);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachCoverOpensTheWebPlayerOfItsType() throws Exception {
        // Post 2 shows a cover whose play tap starts EmbeddedPlayerActivity with the video URL as
        // the streamUrl extra.
        VideoPlayerActivity activity = open("2");
        click(player(activity), R.id.imagePlay);
        Intent embedded = shadowOf(activity).getNextStartedActivity();
        assertEquals(EmbeddedPlayerActivity.class.getName(), embedded.getComponent().getClassName());
        assertEquals(activity.currentVideo.videoUrl, embedded.getStringExtra("streamUrl"));

        String[] types = {"dailymotion", "facebook", "webview"};
        Class<?>[] players = {DMWebPlayerActivity.class, FBPlayerActivity.class, WebViewPlayerActivity.class};
        for (int i = 0; i < types.length; i++) {
            // Only the type changes; replacing the fragment with playerFor's result builds the
            // cover for that type without a new request.
            activity.currentVideo.videoType = types[i];
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.fl_player, activity.playerFor(activity.currentVideo)).commitNow();
            click(player(activity), R.id.imagePlay);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(players[i].getName(), next.getComponent().getClassName());
            // The dailymotion player (i == 0) receives the videoId, while the facebook and webview
            // players receive the videoUrl.
            assertEquals(i == 0 ? activity.currentVideo.videoId : activity.currentVideo.videoUrl, next.getStringExtra("streamUrl"));
        }
    }

    @Test
    public void theWebPlayersLoadTheirStream() {
        // One intent is reused for the embedded, page and facebook players.
        Intent intent = new Intent().putExtra("streamUrl", "https://vimeo.com/76979872");
        EmbeddedPlayerActivity embedded = Robolectric.buildActivity(EmbeddedPlayerActivity.class, intent).setup().get();
        // The embedded player loads HTML markup through loadDataWithBaseURL, whose src attribute
        // holds the given URL.
        assertTrue(shadowOf(embedded.webView).getLastLoadDataWithBaseURL().data.contains("src=\"https://vimeo.com/76979872\""));
        EmbeddedYoutubePlayerActivity youtube = Robolectric.buildActivity(EmbeddedYoutubePlayerActivity.class,
                new Intent().putExtra("streamUrl", "yt000000001")).setup().get();
        // The YouTube player loads an embed URL built from the id; startsWith leaves room for
        // parameters after it.
        assertTrue(shadowOf(youtube.webView).getLastLoadedUrl().startsWith("https://www.youtube.com/embed/yt000000001"));
        WebViewPlayerActivity page = Robolectric.buildActivity(WebViewPlayerActivity.class, intent).setup().get();
        // The page player loads the given URL itself rather than markup.
        assertEquals("https://vimeo.com/76979872", shadowOf(page.webView).getLastLoadedUrl());
        // Full screen video: the page's view covers the window and a poster is decoded.
        android.webkit.WebChromeClient chrome = shadowOf(page.webView).getWebChromeClient();
        View video = new View(page);
        // The callback is empty because nothing needs to be told when the view is shown; the view
        // must end up attached to the window's decor view.
        chrome.onShowCustomView(video, () -> { });
        assertTrue(chrome.getDefaultVideoPoster() != null);
        assertEquals(page.getWindow().getDecorView(), video.getParent());
        // Hiding detaches the view again, leaving it with no parent.
        chrome.onHideCustomView();
        assertEquals(null, video.getParent());
        // Progress 100 means the page has loaded, which hides the progress bar.
        chrome.onProgressChanged(page.webView, 100);
        assertEquals(View.GONE, page.progressBar.getVisibility());

        FBPlayerActivity facebook = Robolectric.buildActivity(FBPlayerActivity.class, intent).setup().get();
        // The facebook player loads markup that contains the numeric part of the URL.
        assertTrue(shadowOf((android.webkit.WebView) facebook.findViewById(R.id.fbPlayerView)).getLastLoadDataWithBaseURL().data.contains("76979872"));
        DMWebPlayerActivity dailymotion = Robolectric.buildActivity(DMWebPlayerActivity.class,
                new Intent().putExtra("streamUrl", "x83")).setup().get();
        PlayerWebView web = dailymotion.findViewById(R.id.player_web);
        // The last command queued on the player view is read as an array of a name and a parameter
        // map; it must be a load of video x83.
        Object[] load = web.commands.get(web.commands.size() - 1);
        assertEquals("load", load[0]);
        assertEquals("x83", ((java.util.Map<?, ?>) load[1]).get("video"));
    }

    /** Favourites and rates a related video from a sheet; the results are read back under the names they were written. */
    private void favouriteAndRate(VideoPlayerActivity activity, int position, java.util.function.IntConsumer sheet, int stars) throws Exception {
        app.models.VideoItem related = activity.relatedVideos.get(position);
        // The sheet opens as a dialog, so ShadowDialog.getLatestDialog returns it.
        sheet.accept(position);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_sheet_fav).performClick();
        // The favourite is sent to the server, so this waits until the reply marks the item.
        await(() -> Boolean.TRUE.equals(related.isFavourite));
        // The sheet is opened again so it is rebuilt from the updated item; its label must now
        // read un_favourite.
        sheet.accept(position);
        assertEquals(context.getString(R.string.un_favourite), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_turned)).getText().toString());
        // Kept so the total can be checked to rise by one; parseInt later throws if it is not a
        // number.
        String total = related.totalRate;
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_sheet_rating).performClick();
        // The rating tap opens a second dialog, which is now the latest one.
        Dialog rating = ShadowDialog.getLatestDialog();
        ((RatingBar) rating.findViewById(R.id.rb_add)).setRating(stars);
        rating.findViewById(R.id.tv_rating_submit).performClick();
        await(() -> String.valueOf(stars).equals(related.userRating));
        // The item takes the submitted stars as its average and a total one higher, for example a
        // total of "7" becoming "8".
        assertEquals(String.valueOf(stars), related.averageRating);
        assertEquals(String.valueOf(Integer.parseInt(total) + 1), related.totalRate);
    }

    @Test
    public void bothSheetsOfARelatedVideoFavouriteRateAndOpenTheCategory() throws Exception {
        // User 1 is logged in before the activity opens, so it starts with that user.
        logIn(context, "1");
        VideoPlayerActivity activity = open("1");
        // Positions 0 and 1 go through different sheets with different stars, so each sheet's own
        // view ids are exercised.
        favouriteAndRate(activity, 0, activity.relatedAdapter::showDetailSheet, 5);
        favouriteAndRate(activity, 1, activity.relatedAdapter::showYoutubeSheet, 3);
        activity.relatedAdapter.showDetailSheet(0);
        // The category row starts VideoByActivity with the related video's catId as the "id"
        // extra.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_sheet_cat).performClick();
        Intent category = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoByActivity.class.getName(), category.getComponent().getClassName());
        assertEquals(activity.relatedVideos.get(0).catId, category.getStringExtra("id"));
    }

    @Test
    public void theScreenSharesOpensTheCategoryAndPlaysARelatedVideo() throws Exception {
        logIn(context, "1");
        VideoPlayerActivity activity = open("1");
        assertEquals(activity.currentVideo.categoryName, activity.categoryView.getText().toString());
        assertTrue(activity.viewsView.getText().toString().contains(activity.currentVideo.totalViews));
        assertTrue(activity.ratingText.getText().toString().contains(activity.currentVideo.averageRating));
        // Share starts a chooser wrapping a send intent whose text begins with the video's title.
        activity.findViewById(R.id.iv_video_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).startsWith(activity.currentVideo.title));
        activity.categoryView.performClick();
        assertEquals(activity.currentVideo.catId, shadowOf(activity).getNextStartedActivity().getStringExtra("id"));

        String relatedId = activity.relatedVideos.get(0).id;
        // A row whose holder is not bound in the list (position -1) opens nothing.
        androidx.recyclerview.widget.RecyclerView.ViewHolder unbound = activity.relatedAdapter.createViewHolder(activity.relatedView, 0);
        activity.relatedAdapter.onBindViewHolder(unbound, 0);
        unbound.itemView.findViewById(R.id.ll_video).performClick();
        // The current video is still post 1, so nothing was opened.
        assertEquals("1", activity.currentVideo.id);
        // Measuring and laying the list out by hand makes it create and bind holders; before
        // layout findViewHolderForAdapterPosition returns null.
        activity.relatedView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        activity.relatedView.layout(0, 0, 1080, 1920);
        activity.relatedView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_video).performClick();
        // Tapping a bound row loads the related video in this same activity, replacing
        // currentVideo once the server answers.
        await(() -> relatedId.equals(activity.currentVideo.id));
        assertEquals(activity.currentVideo.title, activity.titleView.getText().toString());
    }
}
