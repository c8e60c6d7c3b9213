/*
 * Single-method callback that receives a boxed Long value for a bound variable.
 */
package app.tasks;

/**
 * Takes a new value for a bound variable.
 */
public interface ValueConsumer {
    void invoke(Long value);
}
