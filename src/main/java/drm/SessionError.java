/*
 * Wraps the failing cause and adds an int error code; both are fixed at construction.
 */
package drm;

/**
 * The error that keeps a DRM session from opening.
 */
public final class SessionError extends Exception {
    public final int errorCode;

    public SessionError(Throwable cause, int errorCode) {
        super(cause);
        this.errorCode = errorCode;
    }
}
