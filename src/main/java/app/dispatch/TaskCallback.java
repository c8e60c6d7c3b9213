package app.dispatch;

/**
 * A callback that a TaskKey names; keys compare callbacks with equals().
 */
public interface TaskCallback {
}
