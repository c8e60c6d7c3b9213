/*
 * Click handler that forwards every click to RatingDialog.handleClick, since both branches of the
 * index switch are identical.
 */
package listeners;

import android.view.View;

import app.tasks.RatingDialog;

public final class TaskClickListener implements View.OnClickListener {
    public final int index;
    public final RatingDialog dialog;

    public TaskClickListener(RatingDialog dialog, int index) {
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                this.dialog.handleClick();
                return;
            default:
                this.dialog.handleClick();
                return;
        }
    }
}
