/*
 * A single-method supplier; each get call may compute or return any object.
 */
package inject;

/**
 * Gives a value on demand.
 */
public interface Provider {
    Object get();
}
