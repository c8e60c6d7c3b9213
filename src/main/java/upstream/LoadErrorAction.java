/*
 * Immutable flag object; Loader holds the shared RETRY and DONT_RETRY instances.
 */
package upstream;

/**
 * What a loader does after a load error: retry or stop.
 */
public final class LoadErrorAction {
    public final boolean retry;

    public LoadErrorAction(boolean retry) {
        this.retry = retry;
    }
}
