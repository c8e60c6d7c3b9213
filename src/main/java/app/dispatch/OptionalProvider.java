/*
 * A provider whose delegate and handler are mutable; get answers from whichever delegate is set at
 * that moment.
 */
package app.dispatch;

import inject.DeferredHandler;
import inject.Provider;

/**
 * A provider whose value may come later: until set (TaskRunnable kind 0) it delegates to EMPTY,
 * which gives null, and the handler waits to be told.
 */
public final class OptionalProvider implements Provider {
    public static final Provider EMPTY = () -> null;

    public Provider delegate;
    public DeferredHandler handler;

    public OptionalProvider(DeferredHandler handler, Provider delegate) {
        this.handler = handler;
        this.delegate = delegate;
    }

    @Override
    public Object get() {
        // With EMPTY as the delegate this returns null; a null delegate throws.
        return delegate.get();
    }
}
