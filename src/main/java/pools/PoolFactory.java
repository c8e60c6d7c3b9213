/*
 * Single-method factory whose buildState returns a new pool object.
 */
package pools;

/**
 * Makes a new object for a pool.
 */
public interface PoolFactory {
    Object buildState();
}
