/*
 * Computes a pivot coordinate in pixels along one axis of a view.
 */
package geometry;

import android.util.TypedValue;
import android.view.View;

import expressions.ExpressionResolver;

import model.Pivot;

public final class PivotMath {
    /**
     * The pivot's position in px along an axis of the given size: the centre when there is no
     * pivot, a share of the size for a percentage, else the dp offset.
     */
    public static float resolvePivot(View view, int size, Pivot pivot, ExpressionResolver resolver) {
        if (pivot == null) {
            // Example: size 200 gives 100 when no pivot is set.
            return size / 2f;
        }
        if (pivot.percentage) {
            // Example: size 200 with value 25 gives 50.
            return size * pivot.value / 100f;
        }
        // Converts dp using the display density; for example, 10 at density 2 gives 20.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pivot.value, view.getResources().getDisplayMetrics());
    }
}
