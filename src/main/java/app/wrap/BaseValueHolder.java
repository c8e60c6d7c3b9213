/*
 * Abstract ValueHolder subtype that only passes its value to the superclass.
 */
package app.wrap;

public abstract class BaseValueHolder extends ValueHolder {
    public BaseValueHolder(Object value) {
        super(value);
    }
}
