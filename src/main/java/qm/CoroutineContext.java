/*
 * Single lookup, in which get returns the element stored under a key.
 */
package qm;

/** A coroutine context: its elements by key. */
public interface CoroutineContext {
    Object get(Object key);
}
