package com.adcolony.sdk;

/**
 * The app's own parsed RTSP Session header: the session id and its timeout.
 */
public final class l2_2 {
    public final String sessionId;
    public final long timeoutMs;

    public l2_2(String sessionId, long timeoutMs) {
        this.sessionId = sessionId;
        this.timeoutMs = timeoutMs;
    }
}
