/*
 * Interface only. Implementations supply the state code, error, scheme UUID and crypto settings,
 * answer isSecureRequired per mime type, and react to onIgnored and onReleased with a
 * SessionEvents.
 */
package playback;

import java.util.UUID;

import crypto.CryptoSettings;
import drm.SessionError;
import drm.SessionEvents;

/**
 * A DRM session: its state (1 is error), its error, scheme, crypto settings and acquire/release.
 */
public interface ProtectedSession {
    int getStateCode();

    SessionError getSource();

    UUID drmUuid();

    CryptoSettings createEmpty();

    boolean isSecureRequired(String mimeType);

    void onIgnored(SessionEvents events);

    void onReleased(SessionEvents events);
}
