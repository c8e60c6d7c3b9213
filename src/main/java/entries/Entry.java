/*
 * Holds one mutable untyped value, which stays null until something assigns it.
 */
package entries;

/**
 * An entry holding one value.
 */
public class Entry {
    public Object value;
}
