/*
 * FrameLayout with only the Context constructor, so XML inflation cannot create it.
 */
package ui;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The root view that holds a screen's bound views.
 */
public class HostView extends FrameLayout {
    public HostView(Context context) {
        super(context);
    }
}
