package rtsp;

import playback.SessionException;

/**
 * The server refused the requested (UDP) transport.
 */
public final class UnsupportedTransportException extends SessionException {
    public UnsupportedTransportException(String message) {
        super(message);
    }
}
