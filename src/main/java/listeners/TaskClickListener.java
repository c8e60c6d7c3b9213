package listeners;

import android.view.View;

import app.tasks.RatingDialog;

public final class TaskClickListener implements View.OnClickListener {
    public final int index;
    public final RatingDialog userValues;

    public TaskClickListener(RatingDialog ratingDialog, int i) {
        this.index = i;
        this.userValues = ratingDialog;
    }

    @Override
    public final void onClick(View view) {
        // Both branches call handleClick(), so the index never changes behavior; each click
        // forwards exactly once.
        switch (this.index) {
            case 0:
                this.userValues.handleClick();
                return;
            default:
                this.userValues.handleClick();
                return;
        }
    }
}
