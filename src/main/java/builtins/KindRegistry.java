/*
 * Wraps one count, fixed at construction and final from then on.
 */
package builtins;

/**
 * Holds the number of entries of an enum of kinds.
 */
public final class KindRegistry {
    public final int size;

    public KindRegistry(int size) {
        this.size = size;
    }
}
