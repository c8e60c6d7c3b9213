/*
 * An immutable pair of a session id and a timeout, with the timeout held in milliseconds as a
 * long.
 */
package com.adcolony.sdk;

/**
 * The app's own parsed RTSP Session header: the session id and its timeout.
 */
public final class RtspSessionHeader {
    public final String sessionId;
    public final long timeoutMs;

    public RtspSessionHeader(String sessionId, long timeoutMs) {
        this.sessionId = sessionId;
        this.timeoutMs = timeoutMs;
    }
}
