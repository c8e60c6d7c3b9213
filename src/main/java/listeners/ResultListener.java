/*
 * A one-method source whose untyped result callers must cast.
 */
package listeners;

/**
 * Supplies a result.
 */
public interface ResultListener {
    Object get();
}
