/*
 * Returning true marks each long press as handled, so the view's default long-press behaviour
 * never runs.
 */
package handlers;

import android.view.View;

/**
 * Long presses on the Facebook player page are consumed, so no text selection or link menu opens.
 */
public final class LongClickListener implements View.OnLongClickListener {

    public final int kind;

    public LongClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onLongClick(View view) {
        return true;
    }
}
