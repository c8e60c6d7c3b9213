/*
 * Wraps one immutable crypto type; the shared DEFAULT instance carries type 0.
 */
package drm;

/**
 * The crypto type for protected content; DEFAULT when no DRM is supported.
 */
public final class DrmConfig {
    public static final DrmConfig DEFAULT = new DrmConfig(0);

    public final int cryptoType;

    public DrmConfig(int cryptoType) {
        this.cryptoType = cryptoType;
    }
}
