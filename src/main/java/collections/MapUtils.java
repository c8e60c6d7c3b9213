/*
 * Copies a map into a new LinkedHashMap, so edits to the copy leave the source untouched, while
 * the values stay shared.
 */
package collections;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Map helpers of the Dailymotion player screen.
 */
public final class MapUtils {

    private MapUtils() {
    }

    /**
     * A changeable copy of the map, in its order.
     */
    public static Map<String, Object> toMutableMap(Map<String, ?> map) {
        return new LinkedHashMap<>(map);
    }
}
