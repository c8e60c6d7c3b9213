/*
 * Immutable: value is in dp when percentage is false and a percent otherwise, so 50 means the
 * middle of the view.
 */
package model;

/**
 * A pivot along one axis: a fixed offset in dp, or a percentage of the view's size.
 */
public final class Pivot {
    public final float value;
    public final boolean percentage;

    public Pivot(float value, boolean percentage) {
        this.value = value;
        this.percentage = percentage;
    }
}
