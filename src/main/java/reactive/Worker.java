/*
 * Base for disposable workers that run runnables with a time unit; scheduleNanos schedules a task
 * with the nanosecond unit.
 */
package reactive;

import java.util.concurrent.TimeUnit;

import disposables.Disposable;

import tasks.Task;

public abstract class Worker implements Disposable {
    public void scheduleNanos(Task task) {
        schedule(task, TimeUnit.NANOSECONDS);
    }

    public abstract Disposable schedule(Runnable runnable, TimeUnit timeUnit);
}
