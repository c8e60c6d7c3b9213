/*
 * A one-shot latch marks completion. set, setException and cancel each store their outcome and
 * then count the latch down; under the shared monitor only the first of them succeeds, and later
 * calls return false. Readers wait on the latch outside the monitor, so waiting get calls never
 * block the completers, and then read the outcome through result.
 */
package futures;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A future completed from outside, once, with a value or an exception.
 */
public class ResolvableFuture implements Future<Object> {
    private final CountDownLatch done = new CountDownLatch(1);
    private Object value;
    private Throwable exception;
    private boolean cancelled;

    public synchronized boolean set(Object value) {
        if (done.getCount() == 0) {
            return false;
        }
        // The field is written before countDown, so a waiter released by the latch sees it.
        this.value = value;
        done.countDown();
        return true;
    }

    public synchronized boolean setException(Throwable exception) {
        if (done.getCount() == 0) {
            return false;
        }
        this.exception = exception;
        done.countDown();
        return true;
    }

    @Override
    public synchronized boolean cancel(boolean mayInterruptIfRunning) {
        if (done.getCount() == 0) {
            return false;
        }
        cancelled = true;
        done.countDown();
        return true;
    }

    @Override
    public synchronized boolean isCancelled() {
        return cancelled;
    }

    @Override
    public boolean isDone() {
        return done.getCount() == 0;
    }

    @Override
    public Object get() throws InterruptedException, ExecutionException {
        done.await();
        return result();
    }

    @Override
    public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        if (!done.await(timeout, unit)) {
            throw new TimeoutException();
        }
        return result();
    }

    private synchronized Object result() throws ExecutionException {
        if (cancelled) {
            throw new CancellationException();
        }
        // Cancellation is checked first; a null exception passed to setException falls through and
        // returns the value, which is null.
        if (exception != null) {
            throw new ExecutionException(exception);
        }
        return value;
    }
}
