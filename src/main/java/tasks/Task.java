package tasks;

/**
 * A unit of work that a Worker runs.
 */
public interface Task extends Runnable {
}
