/*
 * Listens to a Media3 player for the ExoPlayerFragment and reacts to only two callbacks: player
 * errors and the deprecated combined player-state change. Every other Listener callback is an
 * empty override. On error it stops the player, switches the fragment to its retry layout and
 * shows a toast. On state changes it manages the loading spinner and the play/pause icon.
 */
package app.player;

import android.view.View;
import android.widget.Toast;

import androidx.media3.common.Metadata;

import java.util.List;

import lantevik.allinone.video.R;

import androidx.media3.common.Player.Commands;
import androidx.media3.common.Player.Events;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Player.Listener;
import androidx.media3.common.Player.PositionInfo;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;

import androidx.media3.common.text.CueGroup;

public final class PlayerEventListener implements Listener {
    public final ExoPlayerFragment fragment;

    public PlayerEventListener(ExoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAvailableCommandsChanged(Commands commands) {}

    @Override
    public final void onCues(List cues) {}

    @Override
    public final void onEvents(Player player, Events events) {}

    @Override
    public final void onIsLoadingChanged(boolean isLoading) {}

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {}

    @Override
    public final void onLoadingChanged(boolean isLoading) {}

    @Override
    public final void onMediaItemTransition(MediaItem mediaItem, int reason) {}

    @Override
    public final void onMediaMetadataChanged(MediaMetadata mediaMetadata) {}

    @Override
    public final void onMetadata(Metadata metadata) {}

    @Override
    public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {}

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {}

    @Override
    public final void onPlaybackStateChanged(int playbackState) {}

    @Override
    public final void onPlaybackSuppressionReasonChanged(int suppressionReason) {}

    @Override
    public final void onPlayerError(PlaybackException error) {
        // Stopping leaves the player idle. The layout then shows only the retry button and resets
        // the play icon, so a retry starts from the paused look. requireContext throws if the
        // fragment is detached when the error arrives.
        ExoPlayerFragment playerFragment = this.fragment;
        playerFragment.player.stop();
        playerFragment.retryButton.setVisibility(View.VISIBLE);
        playerFragment.loadingProgress.setVisibility(View.GONE);
        playerFragment.playButton.setImageResource(R.drawable.ic_play);
        playerFragment.playButton.setVisibility(View.GONE);
        Toast.makeText(playerFragment.requireContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onPlayerErrorChanged(PlaybackException error) {}

    /**
     * Works together with onPlayerError: since IDLE is ignored here, the stop in that method does
     * not undo the retry layout it sets.
     */
    @Override
    public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        ExoPlayerFragment playerFragment = this.fragment;
        // Only STATE_READY and STATE_BUFFERING change the UI; other states leave it as it is.
        if (playbackState == Player.STATE_READY) {
            // On ready the icon follows playWhenReady: pause while playing, play while paused.
            playerFragment.playButton.setImageResource(playWhenReady ? R.drawable.ic_pause : R.drawable.ic_play);
            playerFragment.loadingProgress.setVisibility(View.GONE);
        } else if (playbackState == Player.STATE_BUFFERING) {
            playerFragment.loadingProgress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onPositionDiscontinuity(int reason) {}

    @Override
    public final void onRenderedFirstFrame() {}

    @Override
    public final void onRepeatModeChanged(int repeatMode) {}

    @Override
    public final void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {}

    @Override
    public final void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {}

    @Override
    public final void onSurfaceSizeChanged(int width, int height) {}

    @Override
    public final void onTimelineChanged(Timeline timeline, int reason) {}

    @Override
    public final void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {}

    @Override
    public final void onTracksChanged(Tracks tracks) {}

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {}

    @Override
    public final void onVolumeChanged(float volume) {}

    /**
     * Both onCues overloads and both onPositionDiscontinuity overloads are empty, so neither the
     * old nor the new signature has any effect.
     */
    @Override
    public final void onCues(CueGroup cues) {}

    @Override
    public final void onPositionDiscontinuity(PositionInfo oldPosition, PositionInfo newPosition, int reason) {}
}
