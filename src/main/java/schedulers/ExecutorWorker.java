package schedulers;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import disposables.Disposable;

import reactive.Worker;

/**
 * A worker that runs its tasks, one after another, on a thread of its own.
 */
public final class ExecutorWorker extends Worker {
    public final ScheduledExecutorService executor;
    public volatile boolean disposed;

    public ExecutorWorker() {
        this.executor = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread thread = new Thread(r, "ExecutorWorker");
            thread.setDaemon(true);
            return thread;
        });
    }

    @Override
    public Disposable schedule(Runnable runnable, TimeUnit timeUnit) {
        if (disposed) {
            return () -> { };
        }
        Future<?> future = executor.schedule(runnable, 0L, timeUnit);
        return () -> future.cancel(true);
    }

    @Override
    public void dispose() {
        if (!disposed) {
            disposed = true;
            executor.shutdownNow();
        }
    }
}
