/*
 * A single method returns the object that this binding is attached to.
 */
package bindings;

/**
 * Binds something to a target.
 */
public interface Binding {
    Object getTarget();
}
