/*
 * Timeout base class. newTimeoutException returns an InterruptedIOException with the message
 * "timeout" and with the cause when one is given; timedOut does nothing unless a subclass
 * overrides it.
 */
package buffer;

import java.io.IOException;
import java.io.InterruptedIOException;

/**
 * A timeout that acts when its time is up: subclasses say how (timedOut) and with which exception.
 */
public class AsyncTimeout {
    /** The exception that the timed-out operation throws, with the cause when there is one. */
    public IOException newTimeoutException(IOException cause) {
        InterruptedIOException e = new InterruptedIOException("timeout");
        if (cause != null) {
            e.initCause(cause);
        }
        return e;
    }

    /** Called when the time is up. */
    public void timedOut() {
    }
}
