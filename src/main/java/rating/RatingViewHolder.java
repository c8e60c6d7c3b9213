package rating;

import app.tasks.RatingDialog;

/**
 * Views of the rating dialog that VideoLoadTask type 0 disables while the rating is sent, and the
 * dialog that hears the result.
 */
public final class RatingViewHolder {

    public Object progressBar;
    public Object ratingBar;
    public Object reviewText;
    public RatingDialog dialog;
}
