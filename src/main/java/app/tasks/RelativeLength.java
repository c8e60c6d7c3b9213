/*
 * An immutable relative layout dimension holding one float. Its equality and hash use only that
 * value.
 */
package app.tasks;

public final class RelativeLength extends layout.Dimension {
    public final float value;

    public RelativeLength(float value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof RelativeLength)) {
            return false;
        }
        // Float.compare makes NaN equal to itself and separates 0.0 from -0.0, which matches
        // hashCode's use of the raw float bits.
        return Float.compare(this.value, ((RelativeLength)object).value) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.floatToIntBits(this.value);
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("Relative(value=");
        stringBuilder.append(this.value);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
