/*
 * Stream base that delivers the close to its listener at most once.
 */
package rpc;

import rpccore.CallHeaders;
import rpccore.CallStatus;

public class BaseStream extends ManagedStream {
    public BaseStream(StreamListener listener) {
        super(listener);
    }

    /**
     * Tells the listener that the stream closed, once.
     */
    public void notifyClosed(CallStatus status, ProgressKind progress, CallHeaders trailers) {
        if (this.listenerClosed) {
            return;
        }
        // The flag is set before the listener is called, so a close triggered from inside closed()
        // returns early.
        this.listenerClosed = true;
        this.listener.closed(status, progress, trailers);
    }
}
