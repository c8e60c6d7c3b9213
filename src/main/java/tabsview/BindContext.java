package tabsview;

import android.view.View;

/**
 * The view the tabs are bound in and the resolver of their expressions.
 */
public final class BindContext {
    public final View view;
    public final Object resolver;

    public BindContext(View view, Object resolver) {
        this.view = view;
        this.resolver = resolver;
    }
}
