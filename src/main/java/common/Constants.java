/*
 * A holder of shared constants; the private constructor keeps it from being instantiated.
 */
package common;

import java.util.UUID;

/**
 * Shared constants.
 */
public final class Constants {
    /** The nil UUID, for "no DRM scheme". */
    public static final UUID EMPTY_UUID = new UUID(0L, 0L);

    private Constants() {
    }
}
