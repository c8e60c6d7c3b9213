/*
 * Counts completions and stores errors without rethrowing them. It also keeps the upstream handle
 * received at subscription, so that dispose can pass the release on.
 */
package disposables;

import java.util.ArrayList;
import java.util.List;

import reactive.CompletableObserver;

/**
 * An observer that records what it receives, for inspection.
 */
public final class DisposableObserver implements CompletableObserver, Disposable {
    public final int kind;
    public final List<Throwable> errors = new ArrayList<>();
    public int completions;
    public Disposable upstream;
    public boolean disposed;

    public DisposableObserver(int kind) {
        this.kind = kind;
    }

    @Override
    public void onComplete() {
        // Not guarded, so every completion signal is counted, repeats included.
        completions++;
    }

    @Override
    public void onError(Throwable error) {
        errors.add(error);
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        upstream = disposable;
    }

    @Override
    public void dispose() {
        disposed = true;
        // Before onSubscribe there is no upstream, so dispose only sets the flag.
        if (upstream != null) {
            upstream.dispose();
        }
    }
}
