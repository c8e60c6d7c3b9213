/*
 * Keeps one final Handler, so work posted through it runs on that handler's thread.
 */
package app.errors;

import android.os.Handler;

/** Dispatches to the thread of its handler. */
public final class HostViewWrapper {
    public final Handler hostView;

    public HostViewWrapper(Handler hostView) {
        this.hostView = hostView;
    }
}
