package collection;

import java.util.HashMap;

/**
 * A plain key/value map (templates by id).
 */
public final class KeyValueMap<K, V> extends HashMap<K, V> {
}
