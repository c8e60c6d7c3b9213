/*
 * Declares a single-method sink for one untyped value, with no result.
 */
package consumers;

/**
 * Takes one value.
 */
public interface ValueConsumer {
    void accept(Object obj);
}
