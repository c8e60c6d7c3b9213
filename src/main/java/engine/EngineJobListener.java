package engine;

/**
 * Told when an engine job completes or is cancelled.
 */
public interface EngineJobListener {
}
