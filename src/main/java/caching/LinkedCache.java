/*
 * Passes capacity, load factor and ordering straight to LinkedHashMap; with accessOrder true,
 * iteration runs from least to most recently accessed entry.
 */
package caching;

import java.util.LinkedHashMap;

/**
 * A linked hash map with the given capacity, load factor and access order.
 */
public final class LinkedCache extends LinkedHashMap<Object, Object> {
    public LinkedCache(int initialCapacity, float loadFactor, boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
    }
}
