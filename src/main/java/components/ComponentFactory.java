/*
 * Builds one component, taking whatever it needs from the given container of the others.
 */
package components;

/**
 * Creates a component from the container of the others.
 */
public interface ComponentFactory {
    Object create(ComponentContainer container);
}
