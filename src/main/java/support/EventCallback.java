package support;

import java.io.IOException;

import playback.SessionException;

/**
 * Told about an RTSP session's set-up and its errors before and during playback.
 */
public interface EventCallback {
    void onSessionSetUp();

    void onPlaybackError(SessionException error);

    void onPreparationError(String message, IOException cause);
}
