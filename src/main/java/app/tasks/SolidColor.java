/*
 * An immutable solid color spec wrapping one int color, with value equality on that int.
 */
package app.tasks;

public final class SolidColor extends ColorSpec {
    public final int color;

    public SolidColor(int color) {
        this.color = color;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof SolidColor)) {
            return false;
        }
        return this.color == ((SolidColor)object).color;
    }

    @Override
    public final int hashCode() {
        // The color int is its own hash, so equal colors always hash the same.
        return this.color;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("Solid(color=");
        stringBuilder.append(this.color);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
