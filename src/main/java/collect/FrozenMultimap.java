/*
 * Built once from a map of collections: each key's values are copied, in iteration order, into a
 * frozen list, and keys keep the source map's order. keySet is read-only, and lookups never return
 * null.
 */
package collect;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Keys each with a frozen list of values, in insertion order; a missing key has an empty list.
 */
public final class FrozenMultimap {
    private final Map<String, FrozenList<String>> map = new LinkedHashMap<>();

    public FrozenMultimap(Map<String, ? extends Collection<String>> entries) {
        for (Map.Entry<String, ? extends Collection<String>> entry : entries.entrySet()) {
            FrozenListBuilder<String> builder = new FrozenListBuilder<>();
            for (String value : entry.getValue()) {
                builder.add(value);
            }
            map.put(entry.getKey(), builder.build());
        }
    }

    public Set<String> keySet() {
        return Collections.unmodifiableSet(map.keySet());
    }

    public FrozenList<String> get(String key) {
        FrozenList<String> values = map.get(key);
        // A missing key yields the shared empty list, so get("x") on a map without x returns a
        // list of size 0.
        return values == null ? FrozenList.<String>empty() : values;
    }
}
