/*
 * Holds one shared, immutable empty map; putting into INSTANCE throws
 * UnsupportedOperationException.
 */
package collections;

import java.util.Collections;
import java.util.Map;

/**
 * The empty parameter map of the Dailymotion player (no extra load parameters, no headers).
 */
public final class WindowCallback {

    public static final Map<String, Object> INSTANCE = Collections.emptyMap();

    private WindowCallback() {
    }
}
