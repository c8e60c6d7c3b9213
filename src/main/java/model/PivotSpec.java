/*
 * An immutable pair of per-axis pivots; either may be null on its own, which centres only that
 * axis.
 */
package model;

/**
 * The pivot of a view's transform; a null axis means the centre.
 */
public final class PivotSpec {
    public final Pivot pivotX;
    public final Pivot pivotY;

    public PivotSpec(Pivot pivotX, Pivot pivotY) {
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }
}
