/*
 * Named values kept in insertion order in one public, mutable map.
 */
package capture;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Values captured while a task runs, by name.
 */
public final class CaptureState {
    public final Map<String, Object> values = new LinkedHashMap<>();
}
