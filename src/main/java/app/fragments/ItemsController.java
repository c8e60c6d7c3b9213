/*
 * Bundles the speed list, the index of the speed in use and the owning controls; values holds the
 * float[] speeds untyped.
 */
package app.fragments;

/**
 * The playback-speed list of the player's settings: the speeds, the one in use, and the controls
 * they belong to.
 */
public final class ItemsController {

    public int selectedIndex;
    public Object values;
    public Object owner;

    public ItemsController(PlayerFragment owner, float[] speeds, int selectedIndex) {
        this.owner = owner;
        this.values = speeds;
        this.selectedIndex = selectedIndex;
    }
}
