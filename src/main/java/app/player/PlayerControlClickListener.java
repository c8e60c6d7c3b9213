/*
 * Handles clicks on the player controls, choosing the behaviour by the action code given at
 * construction. It acts directly on fields of the shared ExoPlayerFragment. Codes 0 and 1 change
 * full-screen state and post a FullScreenEvent on the default EventBus, 2 retries loading, 3
 * cycles the resize mode, 4 and 5 seek by ten seconds, and any other code toggles play and pause.
 */
package app.player;

import android.view.View;

import androidx.media3.ui.AspectRatioFrameLayout;

import lantevik.allinone.video.R;

import org.greenrobot.eventbus.EventBus;

import app.event.FullScreenEvent;

public final class PlayerControlClickListener implements View.OnClickListener {
    public final int action;
    public final ExoPlayerFragment fragment;

    public PlayerControlClickListener(ExoPlayerFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            // Back action: leaves full screen if it is active, otherwise finishes the host
            // activity. With no activity attached, nothing happens.
            case 0:
                ExoPlayerFragment playerFragment = this.fragment;
                if (playerFragment.fullScreen) {
                    playerFragment.fullScreen = false;
                    FullScreenEvent event = new FullScreenEvent();
                    event.fullScreen = false;
                    EventBus.getDefault().post(event);
                } else if (playerFragment.getActivity() != null) {
                    playerFragment.getActivity().finish();
                }
                return;
            // Toggles full screen by flipping the fragment field and posting an event that carries
            // the new value for subscribers to apply.
            case 1:
                ExoPlayerFragment playerFragment1 = this.fragment;
                if (playerFragment1.fullScreen) {
                    playerFragment1.fullScreen = false;
                    FullScreenEvent event2 = new FullScreenEvent();
                    event2.fullScreen = false;
                    EventBus.getDefault().post(event2);
                } else {
                    playerFragment1.fullScreen = true;
                    FullScreenEvent event3 = new FullScreenEvent();
                    event3.fullScreen = true;
                    EventBus.getDefault().post(event3);
                }
                return;
            // Retry undoes the layout that PlayerEventListener.onPlayerError sets: the retry
            // button is hidden, loading and the play button are shown, and then the stream is
            // reloaded.
            case 2:
                ExoPlayerFragment playerFragment2 = this.fragment;
                playerFragment2.retryButton.setVisibility(View.GONE);
                playerFragment2.loadingProgress.setVisibility(View.VISIBLE);
                playerFragment2.playButton.setVisibility(View.VISIBLE);
                playerFragment2.loadStream();
                return;
            case 3:
                ExoPlayerFragment playerFragment3 = this.fragment;
                // resizeModeStep is a step in a four-step cycle, not a playback position: 0 to 1 to
                // 2 to 3 and back to 0, setting resize modes FIXED_WIDTH, FILL, FIT, ZOOM. Any other
                // value leaves the mode unchanged.
                int mode = playerFragment3.resizeModeStep;
                if (mode == 0) {
                    playerFragment3.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
                    playerFragment3.resizeModeStep = 1;
                    return;
                } else if (mode == 1) {
                    playerFragment3.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                    playerFragment3.resizeModeStep = 2;
                    return;
                } else if (mode == 2) {
                    playerFragment3.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                    playerFragment3.resizeModeStep = 3;
                    return;
                } else if (mode == 3) {
                    playerFragment3.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                    playerFragment3.resizeModeStep = 0;
                    return;
                }
                return;
            // Rewinds ten seconds, clamped at zero. At 4000 ms the target would be -6000, so it
            // seeks to 0; at 25000 ms it seeks to 15000. The controller is shown first if it is
            // not fully visible.
            case 4:
                ExoPlayerFragment playerFragment4 = this.fragment;
                if (!playerFragment4.playerView.isControllerFullyVisible()) {
                    playerFragment4.playerView.showController();
                }
                if (playerFragment4.player.getCurrentPosition() - 10000 < 0) {
                    playerFragment4.player.seekTo(0);
                    return;
                } else {
                    playerFragment4.player.seekTo(playerFragment4.player.getCurrentPosition() - 10000);
                    return;
                }
            // Forward ten seconds with no upper clamp in this method; the position is read after
            // showController.
            case 5:
                ExoPlayerFragment playerFragment5 = this.fragment;
                if (!playerFragment5.playerView.isControllerFullyVisible()) {
                    playerFragment5.playerView.showController();
                }
                playerFragment5.player.seekTo(playerFragment5.player.getCurrentPosition() + 10000);
                return;
            // Flips playWhenReady, then reads it back to set the icon: pause while the player will
            // play, play otherwise.
            default:
                ExoPlayerFragment playerFragment6 = this.fragment;
                playerFragment6.player.setPlayWhenReady(!playerFragment6.player.getPlayWhenReady());
                playerFragment6.playButton.setImageResource(Boolean.TRUE.equals(Boolean.valueOf(playerFragment6.player.getPlayWhenReady())) ? R.drawable.ic_pause : R.drawable.ic_play);
                return;
        }
    }
}
