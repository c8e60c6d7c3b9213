/*
 * Pairs a ValueMap of collected entries with a fixed expectedKeys count given at construction.
 */
package headerstore;

import collect.ValueMap;

/**
 * Headers being collected: each name with its values in the order added.
 */
public final class HeaderStore {
    public final ValueMap entries = new ValueMap();
    public final int expectedKeys;

    public HeaderStore(int expectedKeys) {
        this.expectedKeys = expectedKeys;
    }
}
