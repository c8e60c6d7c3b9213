/*
 * A mutable single-field box whose value can be replaced at any time.
 */
package holders;

/**
 * Holds one value.
 */
public final class Holder {
    public Object value;

    public Holder(Object value) {
        this.value = value;
    }
}
