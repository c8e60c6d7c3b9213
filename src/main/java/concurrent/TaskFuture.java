package concurrent;

import futures.ResolvableFuture;

/**
 * The future of a task run by TaskRunnable kind 13.
 */
public final class TaskFuture extends ResolvableFuture {
}
