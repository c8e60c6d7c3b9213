/*
 * Mutable holder of one untyped value, open to subclassing.
 */
package rows;

/**
 * A row holding one value.
 */
public class Row {
    public Object value;
}
