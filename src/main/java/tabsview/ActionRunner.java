/*
 * Single callback that tab code hands an action to, together with the view, resolver, reason and
 * handler.
 */
package tabsview;

import android.view.View;

import expressions.ExpressionResolver;

/**
 * Runs a tab action for a reason ("click"); true when handled.
 */
public interface ActionRunner {
    boolean handle(View view, ExpressionResolver resolver, TabAction action, String reason, String actionUid, Object handler);
}
