package collect;

import java.util.Collection;
import java.util.LinkedHashMap;

/**
 * The values collected for each key, keys in insertion order.
 */
public final class ValueMap extends LinkedHashMap<String, Collection<String>> {
}
