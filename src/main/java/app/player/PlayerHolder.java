package app.player;

import androidx.media3.common.ForwardingPlayer;
import androidx.media3.common.Player;

/**
 * The player that the player controls work on: a media3 Player passed through unchanged.
 */
public class PlayerHolder extends ForwardingPlayer {

    public PlayerHolder(Player player) {
        super(player);
    }
}
