/*
 * Immutable pair set once by the constructor, so the context and runner cannot change later.
 */
package tabsview;

/**
 * Binds tabs: the binding context and the action runner.
 */
public final class TabBinder {
    public final BindContext context;
    public final ActionRunner runner;

    public TabBinder(BindContext context, ActionRunner runner) {
        this.context = context;
        this.runner = runner;
    }
}
