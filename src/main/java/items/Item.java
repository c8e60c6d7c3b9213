/*
 * A non-final, mutable box with one public value field.
 */
package items;

/**
 * An item holding one value.
 */
public class Item {
    public Object value;
}
