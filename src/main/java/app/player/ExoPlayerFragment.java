/*
 * Plays one network stream in a Media3 player inside a fragment and connects the on-screen
 * controls to it. onCreateView reads the stream URL and title from the arguments, then builds the
 * bandwidth meter, the metered data source factory and the player, in that order. It then calls
 * loadStream, which picks a media source from the URL's inferred content type and starts playback,
 * or shows the retry button when offline. A FullScreenEvent from EventBus toggles the extra
 * controls, and the lifecycle callbacks pause, resume and finally release the player.
 */
package app.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.OptIn;
import androidx.fragment.app.Fragment;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DefaultDataSourceFactory;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.SimpleExoPlayer;
import androidx.media3.exoplayer.dash.DashMediaSource;
import androidx.media3.exoplayer.dash.DefaultDashChunkSource;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.rtsp.RtspMediaSource;
import androidx.media3.exoplayer.smoothstreaming.DefaultSsChunkSource;
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;
import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.media3.ui.PlayerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

import app.event.FullScreenEvent;

import lantevik.allinone.video.R;

/**
 * Each listener built in onCreateView is handed this fragment itself, and the fields below are
 * public.
 */
public class ExoPlayerFragment extends Fragment {

    /**
     * Shared by every instance and created once per class load. The static block makes it accept
     * cookies only from the server that sent them, so a cookie whose domain does not match the
     * responding host is dropped.
     */
    public static final CookieManager cookieManager = new CookieManager();

    static {
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * It must be built before createDataSourceFactory(true) is called, because that method reads
     * this field.
     */
    public DefaultBandwidthMeter bandwidthMeter;
    /**
     * Metered factory from createDataSourceFactory(true), used for media bytes: DASH and
     * SmoothStreaming chunks, HLS playlists and segments, and progressive files.
     */
    public DefaultDataSourceFactory networkDataSourceFactory;
    public LinearLayout moreOptionsLayout;
    public RelativeLayout topLayout;
    public ImageView fullScreenButton, resizeModeButton, rewindButton, forwardButton;
    /**
     * Kept across view rebuilds, so a new view shows the top bar, resize button and options row in
     * the last state set by getFullScreen; false until the first event arrives.
     */
    public boolean fullScreen = false;
    public Button retryButton;
    public ImageView playButton;
    public ProgressBar loadingProgress;
    public String streamUrl;
    public String streamName;
    public PlayerView playerView;

    /**
     * Created in onCreateView and released on the next view creation or in onDestroy; it is null
     * before the first view, which is why the lifecycle callbacks check it.
     */
    public SimpleExoPlayer player;
    public int resizeModeStep = 0;

    /**
     * Builds a factory that reads file, asset and content URIs itself and hands HTTP(S) URIs to an
     * HTTP data source. With isNetwork true, the bandwidth meter field is the transfer listener of
     * both the factory and the HTTP source, so bytes read through it feed the bandwidth estimate.
     * With false, both get null and nothing is measured.
     */
    public final DefaultDataSourceFactory createDataSourceFactory(boolean isNetwork) {
        DefaultBandwidthMeter bandwidthMeter = null;
        if (isNetwork) {
            bandwidthMeter = this.bandwidthMeter;
        }
        // Cross-protocol redirects are followed, so an http URL that redirects to https still
        // loads, and a 302 keeps a POST request as POST instead of turning it into GET.
        return new DefaultDataSourceFactory(
                requireActivity(),
                bandwidthMeter,
                new DefaultHttpDataSource.Factory()
                        .setUserAgent(Util.getUserAgent(requireActivity(), "ExoPlayerDemo"))
                        .setTransferListener(bandwidthMeter)
                        .setAllowCrossProtocolRedirects(true)
                        .setKeepPostFor302Redirects(true));
    }

    /**
     * Requires player, networkDataSourceFactory, streamUrl and the retry and progress views to be
     * set already, as onCreateView does before it calls this method.
     */
    @SuppressLint("UnsafeOptInUsageError")
    public final void loadStream() {
        ConnectivityManager cm = (ConnectivityManager) requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, so both that case and
        // a network that is not yet connected take the offline branch.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();

        if (isConnected) {
            @C.ContentType int type = Util.inferContentType(Uri.parse(streamUrl));
            MediaSource mediaSource;
            switch (type) {
                // Chunks go through the metered factory while the manifest uses an unmetered one,
                // so only media bytes shape the bandwidth estimate.
                case C.CONTENT_TYPE_DASH:
                    mediaSource =
                            new DashMediaSource.Factory(
                                    new DefaultDashChunkSource.Factory(networkDataSourceFactory),
                                    createDataSourceFactory(false))
                                    .createMediaSource(MediaItem.fromUri(Uri.parse(streamUrl)));
                    break;
                // Uses the same split as DASH: metered chunks and an unmetered manifest.
                case C.CONTENT_TYPE_SS:
                    mediaSource = new SsMediaSource.Factory(
                            new DefaultSsChunkSource.Factory(networkDataSourceFactory),
                            createDataSourceFactory(false))
                            .createMediaSource(MediaItem.fromUri(Uri.parse(streamUrl)));
                    break;
                case C.CONTENT_TYPE_HLS:
                    // Both the playlists and the segments load through the metered factory.
                    mediaSource =
                            new HlsMediaSource.Factory(networkDataSourceFactory)
                                    .createMediaSource(MediaItem.fromUri(Uri.parse(streamUrl)));
                    break;
                case C.CONTENT_TYPE_RTSP:
                    // RTSP uses its own transport and none of the HTTP factories, so neither the
                    // cookie handler nor the bandwidth meter is involved.
                    mediaSource =
                            new RtspMediaSource.Factory()
                                    .createMediaSource(MediaItem.fromUri(Uri.parse(streamUrl)));
                    break;
                case C.CONTENT_TYPE_OTHER:
                    // Any URL not recognised as adaptive or RTSP, such as a direct MP4 or MP3
                    // link, is read progressively, and the default extractors detect the container
                    // format.
                    mediaSource =
                            new ProgressiveMediaSource.Factory(
                                    networkDataSourceFactory,
                                    new DefaultExtractorsFactory())
                                    .createMediaSource(MediaItem.fromUri(Uri.parse(streamUrl)));
                    break;
                default: {
                    // Reached only for an inferred constant not listed above; the exception
                    // propagates to the caller.
                    throw new IllegalStateException("Unsupported type: " + type);
                }
            }
            // Setting a new source and preparing again means a repeated call restarts loading on
            // the same player.
            player.setMediaSource(mediaSource);
            player.prepare();
            player.setPlayWhenReady(true);
        } else {
            // When offline, the player stays unprepared, the spinner is hidden and the retry
            // button is shown instead.
            retryButton.setVisibility(View.VISIBLE);
            loadingProgress.setVisibility(View.GONE);
            Toast.makeText(requireContext(), requireContext().getString(R.string.err_internet_not_connected), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * EventBus calls this with its default posting mode, on the thread that posted the event, so
     * posts must come from the main thread because this method changes views. It receives events
     * from the first onCreateView until onDestroy.
     */
    @Subscribe
    public void getFullScreen(FullScreenEvent fullScreenEvent) {
        fullScreen = fullScreenEvent.isVisible();
        if (fullScreenEvent.isVisible()) {
            topLayout.setVisibility(View.VISIBLE);
            fullScreenButton.setImageResource(R.drawable.ic_fullscreen_exit);
        } else {
            topLayout.setVisibility(View.GONE);
            fullScreenButton.setImageResource(R.drawable.ic_fullscreen);
        }
        // The resize button and options row appear only in fullscreen, matching the initial
        // visibility set in onCreateView.
        resizeModeButton.setVisibility(fullScreenEvent.isVisible() ? View.VISIBLE : View.GONE);
        topLayout.setVisibility(fullScreenEvent.isVisible() ? View.VISIBLE : View.GONE);
        moreOptionsLayout.setVisibility(fullScreenEvent.isVisible() ? View.VISIBLE : View.GONE);
    }

    @OptIn(markerClass = UnstableApi.class)
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_exo_player, container, false);
        // Balanced by unregister in onDestroy; a view built again for the same fragment does not
        // register it twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Without arguments, streamUrl keeps its previous value (null on the first view) and the
        // title is set to that name, which shows empty when null.
        if (getArguments() != null) {
            streamUrl = getArguments().getString("streamUrl");
            streamName = getArguments().getString("streamName");
            // user agent
            getArguments().getString("userAgent");
            getArguments().getBoolean("userAgentOnOff", false);
        }

        topLayout = root.findViewById(R.id.rl_video_top);
        // Applies the stored fullscreen state before any event reaches this view.
        topLayout.setVisibility(fullScreen ? View.VISIBLE : View.GONE);

        loadingProgress = root.findViewById(R.id.progressBar);
        fullScreenButton = root.findViewById(R.id.img_full_scr);
        resizeModeButton = root.findViewById(R.id.img_resize_mode);
        rewindButton = root.findViewById(R.id.img_rewind);
        forwardButton = root.findViewById(R.id.img_forward);
        retryButton = root.findViewById(R.id.btn_try_again);
        moreOptionsLayout = root.findViewById(R.id.ll_more_op);
        playButton = root.findViewById(R.id.iv_play);

        View imgBack = root.findViewById(R.id.iv_backspace_player);
        // Each control gets a PlayerControlClickListener with this fragment and its own code: back
        // 0, fullscreen 1, retry 2, resize 3, rewind 4, forward 5, play 6.
        imgBack.setOnClickListener(new PlayerControlClickListener(this, 0));
        TextView tvPlayerTitle = root.findViewById(R.id.tv_player_title);
        tvPlayerTitle.setText(streamName);

        bandwidthMeter = new DefaultBandwidthMeter.Builder(requireContext()).build();

        networkDataSourceFactory = createDataSourceFactory(true);

        // As the default CookieHandler, it lets java.net HTTP connections, which
        // DefaultHttpDataSource uses, store and resend cookies; the identity check skips the call
        // when it is already installed.
        if (CookieHandler.getDefault() != cookieManager) {
            CookieHandler.setDefault(cookieManager);
        }

        // The player has to exist before loadStream, which calls setMediaSource on it. A view
        // built again for the same fragment releases the player of the view before.
        if (player != null) {
            player.release();
        }
        player = new SimpleExoPlayer.Builder(requireContext()).build();
        playerView = root.findViewById(R.id.exoPlayerView);
        playerView.setPlayer(player);
        playerView.setUseController(true);
        playerView.requestFocus();

        loadStream();
        player.addListener(new PlayerEventListener(this));
        fullScreenButton.setOnClickListener(new PlayerControlClickListener(this, 1));
        retryButton.setOnClickListener(new PlayerControlClickListener(this, 2));
        resizeModeButton.setOnClickListener(new PlayerControlClickListener(this, 3));
        rewindButton.setOnClickListener(new PlayerControlClickListener(this, 4));
        forwardButton.setOnClickListener(new PlayerControlClickListener(this, 5));
        playButton.setOnClickListener(new PlayerControlClickListener(this, 6));
        resizeModeButton.setVisibility(fullScreen ? View.VISIBLE : View.GONE);
        moreOptionsLayout.setVisibility(fullScreen ? View.VISIBLE : View.GONE);

        // Volume Control
        Boolean[] isUnMute = {false};
        // isUnMute is a one-element array, so the same mutable flag is shared with
        // MuteToggleListener; it starts false, which is why the seek bar begins hidden.
        AudioManager mAudioManager = (AudioManager) requireActivity().getSystemService(Context.AUDIO_SERVICE);
        SeekBar volumeSeekBar = root.findViewById(R.id.volumeSeekBar);
        // The bar's range equals the music stream's volume steps, so progress is a direct volume
        // index: a device with 15 steps gives a 0–15 bar that starts at the current level.
        volumeSeekBar.setMax(mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        int currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        volumeSeekBar.setProgress(currentVolume);
        volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekListener(mAudioManager));
        ImageView ivVolumeUp = root.findViewById(R.id.img_volume_up);
        volumeSeekBar.setVisibility(isUnMute[0] ? View.VISIBLE : View.GONE);
        // MuteToggleListener receives the volume read when the view was created, not a live value.
        ivVolumeUp.setOnClickListener(new MuteToggleListener(isUnMute, volumeSeekBar, currentVolume, ivVolumeUp));

        return root;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // This balances the registration made in onCreateView; release frees the player's decoders
        // and loaders, and the player cannot be used afterwards.
        EventBus.getDefault().unregister(this);
        if (player != null) {
            player.setPlayWhenReady(false);
            player.stop();
            player.release();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (player != null) {
            // Only a player set to play is paused, so when onPause and onStop run one after the
            // other, the second call changes nothing.
            if (player.getPlayWhenReady()) {
                player.setPlayWhenReady(false);
                player.getPlaybackState();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (player != null) {
            // Play-when-ready is set on every resume, so playback starts again even if it was
            // paused before the fragment left the screen.
            player.setPlayWhenReady(true);
            player.getPlaybackState();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (player != null) {
            if (player.getPlayWhenReady()) {
                player.setPlayWhenReady(false);
                player.getPlaybackState();
            }
        }
    }
}
