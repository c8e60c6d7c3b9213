package app.tasks;

/**
 * The binder that ties a view's values to variables.
 */
public final class VariableBinder {
}
