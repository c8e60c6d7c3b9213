/*
 * An immutable holder of one int chosen at construction.
 */
package mapping;

/**
 * A shared mapper; kind picks its role.
 */
public final class Mapper {
    public final int kind;

    public Mapper(int kind) {
        this.kind = kind;
    }
}
