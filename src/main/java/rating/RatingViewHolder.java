/*
 * Holds the rating dialog's views as untyped fields and forwards the send result to dialog.
 */
package rating;

import app.callbacks.ActionCallback;
import app.tasks.RatingDialog;

/**
 * Views of the rating dialog that VideoLoadTask type 0 disables while the rating is sent, and the
 * dialog that hears the result: success, the server's message, the new average.
 */
public final class RatingViewHolder implements ActionCallback {

    public Object progressBar;
    public Object ratingBar;
    public Object reviewText;
    public RatingDialog dialog;

    @Override
    public void onStart() {
    }

    @Override
    public void onResult(String success, String message, String averageRating) {
        // Only "1" counts as success, and dialog must be set before a result arrives. The
        // arguments are passed on in a new order: success, average, then message.
        dialog.onRatingSent("1".equals(success), averageRating, message);
    }
}
