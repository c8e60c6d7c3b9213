/*
 * Base for schedulers, where each direct schedule creates a fresh worker. It wraps the runnable in
 * a ScheduledRunnable bound to that worker and returns the wrapper as the Disposable.
 */
package reactive;

import java.util.concurrent.TimeUnit;

import disposables.Disposable;

public abstract class Scheduler {
    public abstract Worker createWorker();

    public Disposable scheduleNow(Runnable runnable) {
        // Only the nanosecond time unit is passed; no delay value is given.
        return scheduleDirect(runnable, TimeUnit.NANOSECONDS);
    }

    public Disposable scheduleDirect(Runnable runnable, TimeUnit timeUnit) {
        Worker worker = createWorker();
        ScheduledRunnable scheduledRunnable = new ScheduledRunnable(runnable, worker);
        worker.schedule(scheduledRunnable, timeUnit);
        return scheduledRunnable;
    }

    /**
     * The value is read once when the class loads, so setting the property later has no effect.
     */
    public static final long CLOCK_DRIFT_TOLERANCE_NANOSECONDS;

    static {
        // Reads the drift tolerance property, default 15 minutes, in nanoseconds.
        CLOCK_DRIFT_TOLERANCE_NANOSECONDS = TimeUnit.MINUTES.toNanos(Long.getLong("rx2.scheduler.drift-tolerance", 15L).longValue());
    }
}
