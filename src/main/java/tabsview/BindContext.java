/*
 * Immutable pair set once by the constructor; both references are stored as given, and nothing
 * here rejects null.
 */
package tabsview;

import android.view.View;

import expressions.ExpressionResolver;

/**
 * The view the tabs are bound in and the resolver of their expressions.
 */
public final class BindContext {
    public final View view;
    public final ExpressionResolver resolver;

    public BindContext(View view, ExpressionResolver resolver) {
        this.view = view;
        this.resolver = resolver;
    }
}
