/*
 * Receives the Provider itself, so the value is fetched by calling its get method.
 */
package inject;

/**
 * Told once a deferred provider becomes available.
 */
public interface DeferredHandler {
    void handle(Provider provider);
}
