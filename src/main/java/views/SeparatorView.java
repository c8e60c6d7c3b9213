/*
 * Draws one line through the view's centre with a Paint whose colour is the divider colour. Each
 * setter stores its value and invalidates, so onDraw repeats with the new value.
 */
package views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/** A divider line drawn across (horizontal) or down (vertical) the middle of the view. */
public class SeparatorView extends View {
    /**
     * A fresh Paint is black with zero stroke width, which Android draws as a one-pixel hairline.
     */
    private final Paint paint = new Paint();
    private boolean horizontal = true;

    public SeparatorView(Context context) {
        super(context);
    }

    public int getDividerColor() {
        return paint.getColor();
    }

    public void setDividerColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public boolean isHorizontal() {
        return horizontal;
    }

    public void setHorizontal(boolean horizontal) {
        this.horizontal = horizontal;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (horizontal) {
            // A 200 by 9 view, for example, gets a line at y 4.5 from x 0 to 200.
            float y = getHeight() / 2f;
            canvas.drawLine(0, y, getWidth(), y, paint);
        } else {
            float x = getWidth() / 2f;
            canvas.drawLine(x, 0, x, getHeight(), paint);
        }
    }
}
