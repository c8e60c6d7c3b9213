/*
 * Immutable record of a DESCRIBE reply; the session description is untyped, so the receiver must
 * cast it.
 */
package events;

import rtsp.RtspHeaders;

/**
 * A DESCRIBE reply: its status, headers and parsed session description.
 */
public final class Payload {
    /**
     * The RTSP status code of the reply, e.g. 200 for success.
     */
    public final int status;
    public final RtspHeaders headers;
    public final Object sessionDescription;

    public Payload(int status, RtspHeaders headers, Object sessionDescription) {
        this.status = status;
        this.headers = headers;
        this.sessionDescription = sessionDescription;
    }
}
