package components;

import java.util.Set;

/**
 * The container that component factories take the other components from.
 */
public interface ComponentContainer {
    /** Every registered component of the given type. */
    Set setOf(Class type);
}
