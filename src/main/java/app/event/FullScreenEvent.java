/*
 * isVisible only reports fullScreen, which is false until it is set.
 */
package app.event;

/**
 * Posted on the default EventBus when the player enters or leaves full screen.
 */
public final class FullScreenEvent {

    public boolean fullScreen;

    public boolean isVisible() {
        return fullScreen;
    }
}
