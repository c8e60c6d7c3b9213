/*
 * Untyped: apply takes and returns Object, so callers cast the result.
 */
package adapters;

/**
 * Turns one value into another.
 */
public interface Adapter {
    Object apply(Object obj);
}
