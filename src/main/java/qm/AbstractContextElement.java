/*
 * Base for single-element coroutine contexts. get matches the key by identity, not equals, and
 * returns null for any other key.
 */
package qm;

/** A context element under a key; as a context it holds only itself. */
public abstract class AbstractContextElement implements CoroutineContext {
    public final Object key;

    public AbstractContextElement(Object key) {
        this.key = key;
    }

    @Override
    public Object get(Object key) {
        return this.key == key ? this : null;
    }
}
