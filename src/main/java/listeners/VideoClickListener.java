/*
 * Same untyped get shape as ResultListener; callers cast the Object returned.
 */
package listeners;

/**
 * Supplies a value.
 */
public interface VideoClickListener {
    Object get();
}
