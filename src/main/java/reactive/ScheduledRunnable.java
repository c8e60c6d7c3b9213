/*
 * Wraps a runnable together with the worker that runs it. It records the running thread so that
 * dispose can tell whether it is being called from inside the task itself.
 */
package reactive;

public final class ScheduledRunnable implements disposables.Disposable, Runnable {
    public final Runnable runnable;
    public final Worker worker;

    public Thread runner;

    public ScheduledRunnable(Runnable runnable, Worker worker) {
        this.runnable = runnable;
        this.worker = worker;
    }

    @Override
    public final void dispose() {
        // When called from its own run on an ExecutorWorker, this marks that worker disposed and
        // shuts its executor down only once. Every other case disposes the worker normally.
        if (this.runner == Thread.currentThread()) {
            Worker worker = this.worker;
            if (worker instanceof schedulers.ExecutorWorker) {
                schedulers.ExecutorWorker executorWorker = (schedulers.ExecutorWorker) worker;
                if (!executorWorker.disposed) {
                    executorWorker.disposed = true;
                    executorWorker.executor.shutdown();
                    return;
                }
                return;
            }
        }
        this.worker.dispose();
    }

    @Override
    public final void run() {
        // The runner must be set before the task starts so that a dispose from inside the task
        // sees the current thread.
        this.runner = Thread.currentThread();
        try {
            this.runnable.run();
        } finally {
            // The worker is disposed after every run, even when the task throws, so each worker
            // serves only this task.
            dispose();
            this.runner = null;
        }
    }
}
