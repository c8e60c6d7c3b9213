/*
 * Copies the state's map in its order and wraps the copy read-only; the copy is shallow, so the
 * captured objects themselves are shared.
 */
package capture;

import java.util.Collections;
import java.util.LinkedHashMap;

/**
 * Snapshots of capture states.
 */
public final class CaptureStates {
    private CaptureStates() {
    }

    /** A copy of the state's values that later captures do not change. */
    public static Object toSnapshot(CaptureState state) {
        return Collections.unmodifiableMap(new LinkedHashMap<>(state.values));
    }
}
