/*
 * An immutable length spec that holds one pixel value. Two instances are equal, and hash alike,
 * when their floats match.
 */
package app.tasks;

public final class FixedLength extends common.LengthSpec {
    public final float valuePx;

    public FixedLength(float valuePx) {
        this.valuePx = valuePx;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof FixedLength)) {
            return false;
        }
        // Float.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0, unlike ==, which
        // keeps equals consistent with the bit-based hashCode.
        return Float.compare(this.valuePx, ((FixedLength)object).valuePx) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.floatToIntBits(this.valuePx);
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("Fixed(valuePx=");
        stringBuilder.append(this.valuePx);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
