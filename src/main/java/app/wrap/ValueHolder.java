/*
 * Base class holding one fixed value; toString prints it, and prints "null" for null.
 */
package app.wrap;

/** Holds one value. */
public abstract class ValueHolder {
    public final Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
