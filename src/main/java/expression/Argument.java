/*
 * Holds the one immutable ValueType that an argument is declared with.
 */
package expression;

/**
 * One declared argument of an expression function.
 */
public final class Argument {
    public final ValueType type;

    public Argument(ValueType type) {
        this.type = type;
    }
}
