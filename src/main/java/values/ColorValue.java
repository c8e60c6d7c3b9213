package values;

/**
 * A colour value of an expression, as ARGB.
 */
public final class ColorValue {
    public final int argb;

    public ColorValue(int argb) {
        this.argb = argb;
    }
}
