/*
 * A FrameLayout that holds the player it controls and a popup window created with the view;
 * applyValue changes the playback speed.
 */
package app.fragments;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.media3.common.Player;

/**
 * The player's controls: the player they act on and the popup window that shows the settings
 * lists.
 */
public class PlayerFragment extends FrameLayout {
    public Player player;
    public PopupWindow settingsWindow;

    public PlayerFragment(Context context) {
        super(context);
        this.settingsWindow = new PopupWindow(context);
    }

    /**
     * Sets the playback speed, if the player allows it.
     */
    public static void applyValue(PlayerFragment fragment, float speed) {
        Player player = fragment.player;
        // With no player, or with a player that refuses speed changes, playback is left untouched;
        // otherwise only the speed changes and the current pitch is kept.
        if (player == null || !player.isCommandAvailable(Player.COMMAND_SET_SPEED_AND_PITCH)) {
            return;
        }
        player.setPlaybackParameters(player.getPlaybackParameters().withSpeed(speed));
    }
}
