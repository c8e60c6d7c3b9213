/*
 * An access-ordered LinkedHashMap that drops the least recently used entry once a put pushes it
 * past size.
 */
package loaders;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Remembers up to size models, dropping the least recently used.
 */
public final class ModelCache extends LinkedHashMap<Object, Object> {
    private final long size;

    public ModelCache(long size) {
        super(16, 0.75f, true);
        this.size = size;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<Object, Object> eldest) {
        // With size 2: put a, put b, get a, put c drops b.
        return size() > size;
    }
}
