/*
 * Immutable pair; it stores the enabled Expression but leaves evaluating it to code that holds a
 * resolver.
 */
package tabsview;

import expressions.Expression;

/**
 * An action of a tab: its payload and the condition that enables it.
 */
public final class TabAction {
    public final Object payload;
    public final Expression enabled;

    public TabAction(Object payload, Expression enabled) {
        this.payload = payload;
        this.enabled = enabled;
    }
}
