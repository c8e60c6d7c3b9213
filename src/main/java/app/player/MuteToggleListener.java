/*
 * Toggles a shared muted flag on each click and redraws the volume controls from it. The icon
 * switches, and the volume bar is shown only while the flag is true. The flag lives in element 0
 * of a Boolean array, so every holder of that array sees the same state.
 */
package app.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import lantevik.allinone.video.R;

public final class MuteToggleListener implements View.OnClickListener {
    public final Boolean[] mutedState;
    public final SeekBar volumeBar;
    public final int restoreProgress;
    public final ImageView muteIcon;

    public MuteToggleListener(Boolean[] mutedState, SeekBar volumeBar, int restoreProgress, ImageView muteIcon) {
        this.mutedState = mutedState;
        this.volumeBar = volumeBar;
        this.restoreProgress = restoreProgress;
        this.muteIcon = muteIcon;
    }

    @Override
    public final void onClick(View view) {
        // A null flag counts as false, so the first click sets it true. Whenever the flag becomes
        // true, the bar is reset to restoreProgress.
        if (Boolean.TRUE.equals(this.mutedState[0] = Boolean.valueOf(!Boolean.TRUE.equals(this.mutedState[0])))) {
            this.volumeBar.setProgress(this.restoreProgress);
        }
        int iconRes;
        if (Boolean.TRUE.equals(this.mutedState[0])) {
            iconRes = R.drawable.ic_close_player;
        } else {
            iconRes = R.drawable.ic_volume_up_player;
        }
        this.muteIcon.setImageResource(iconRes);
        this.volumeBar.setVisibility(Boolean.TRUE.equals(this.mutedState[0]) ? View.VISIBLE : View.GONE);
    }
}
