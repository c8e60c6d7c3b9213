package reactive;

/**
 * Declares subscription of a task observer to this source.
 */
public interface Subscribable {
    void subscribe(tasks.TaskObserver observer);
}
