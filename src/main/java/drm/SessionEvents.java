package drm;

/**
 * Where a DRM session reports its events (acquired, released).
 */
public final class SessionEvents {
}
