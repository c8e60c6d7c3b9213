/*
 * Two mutable fields, both null until assigned; the state itself does nothing with them.
 */
package androidx.appcompat.app;

import android.view.Window;

import androidx.appcompat.widget.Toolbar;

/**
 * The app's own toolbar action bar state: the toolbar and the window callback that its menu
 * panel reports to.
 */
public final class ToolbarActionBarState {
    public Toolbar toolbar;
    public Window.Callback windowCallback;
}
