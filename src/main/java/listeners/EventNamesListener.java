/*
 * Receives the names as an untyped Set, so implementers cast its elements.
 */
package listeners;

import java.util.Set;

/** Told the analytics event names that an origin (e.g. in-app messaging) wants to hear about. */
public interface EventNamesListener {
    void registerEventNames(Set<?> eventNames);
}
