/*
 * Looks up a kind from its numeric id through byId; for example, 2 gives FILE_FACADE, and an id
 * outside 0 to 5 gives null.
 */
package io;

import java.util.HashMap;
import java.util.Map;

/**
 * The kind of a class file's Kotlin metadata header, by its id in the "k" argument.
 */
public enum HeaderKind {
    UNKNOWN(0), CLASS(1), FILE_FACADE(2), SYNTHETIC_CLASS(3), MULTIFILE_CLASS(4), MULTIFILE_CLASS_PART(5);

    public static final Map<Integer, HeaderKind> byId = new HashMap<>();

    static {
        // Runs after all constants exist, so every kind is registered.
        for (HeaderKind kind : values()) {
            byId.put(kind.id, kind);
        }
    }

    public final int id;

    HeaderKind(int id) {
        this.id = id;
    }
}
