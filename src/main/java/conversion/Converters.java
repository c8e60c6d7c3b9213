/*
 * Offers a static identity conversion that returns its argument unchanged.
 */
package conversion;

public final class Converters {
    private Converters() {
    }

    /** The value as it is stored. */
    public static Object convert(Object value) {
        return value;
    }
}
