package tasks;

/**
 * Observes a Subscribable.
 */
public interface TaskObserver {
}
