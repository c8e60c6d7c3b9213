/*
 * Open base that stores a fixed delegate StreamListener.
 */
package rpc;

/**
 * Passes a stream's events on to delegate.
 */
public class ListenerWrapper {
    public final StreamListener delegate;

    public ListenerWrapper(StreamListener delegate) {
        this.delegate = delegate;
    }
}
