/*
 * Checked IOException with three constructors. The message-and-cause form accepts only an
 * IOException as its cause.
 */
package playback;

import java.io.IOException;

/**
 * An error of an RTSP session or its playback.
 */
public class SessionException extends IOException {
    public SessionException(String message) {
        super(message);
    }

    public SessionException(Throwable cause) {
        super(cause);
    }

    public SessionException(String message, IOException cause) {
        super(message, cause);
    }
}
