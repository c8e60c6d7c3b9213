/*
 * Base state for BaseStream: a mutable listener and a close flag that starts false.
 */
package rpc;

/**
 * A client stream and its listener; listenerClosed is set once the listener heard the close.
 */
public class ManagedStream {
    public boolean listenerClosed;
    public StreamListener listener;

    public ManagedStream(StreamListener listener) {
        this.listener = listener;
    }
}
