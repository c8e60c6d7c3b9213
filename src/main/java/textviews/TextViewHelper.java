/*
 * Immutable holder of one TextView reference; the constructor accepts null and nothing here checks
 * it.
 */
package textviews;

import android.widget.TextView;

/**
 * Holds the text view that shows errors (may be null).
 */
public final class TextViewHelper {
    public final TextView textView;

    public TextViewHelper(TextView textView) {
        this.textView = textView;
    }
}
