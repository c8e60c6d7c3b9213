/*
 * Gives access to the object that runs a bound view's actions.
 */
package binding;

/**
 * A view bound to a layout, with the handler that runs its actions.
 */
public interface BoundView {
    Object getActionHandler();
}
