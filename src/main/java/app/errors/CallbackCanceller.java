/*
 * Gives a DisposableHandle whose cancel removes the stored DelayedRunnable from the wrapped host
 * view's callbacks; cancel does nothing else.
 */
package app.errors;

import sp.DelayedRunnable;
import sp.DisposableHandle;

public final class CallbackCanceller implements DisposableHandle {
    public final HostViewWrapper view;
    public final DelayedRunnable callback;

    public CallbackCanceller(HostViewWrapper view, DelayedRunnable callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public final void cancel() {
        view.hostView.removeCallbacks(callback);
    }
}
