/*
 * Tests the subscribe entry points of Completable, Single and Flowable, along with Scheduler,
 * ScheduledRunnable and ExecutorWorker. A RuntimeException from subscribeActual comes back wrapped
 * in a NullPointerException with the same instance as cause. A NullPointerException passes through
 * unchanged, and an Error is rethrown as is. Where the failure also goes to the thread's uncaught
 * exception handler, a collecting handler is swapped in and restored in finally. The scheduler
 * tests check that a task runs on another thread and that its worker is disposed after the run,
 * after a failure, or when disposed from outside.
 */
package reactive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import disposables.Disposable;
import disposables.DisposableObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import schedulers.ExecutorWorker;

public class ReactiveTest {

    /**
     * Builds a Completable whose subscribeActual throws the given failure, or completes at once
     * when it is null.
     */
    private static Completable completable(RuntimeException failure) {
        return new Completable() {
            @Override
            public void subscribeActual(CompletableObserver observer) {
                if (failure != null) {
                    throw failure;
                }
                observer.onComplete();
            }
        };
    }

    @Test
    public void completableSubscribeCompletesOrWrapsAndReportsTheFailure() {
        // test() subscribes a DisposableObserver and returns it, so its completion and error
        // records can be read.
        DisposableObserver observer = completable(null).test();
        assertEquals(1, observer.completions);
        assertTrue(observer.errors.isEmpty());

        List<Throwable> reported = new ArrayList<>();
        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler old = thread.getUncaughtExceptionHandler();
        // The collecting handler is restored in finally so later tests keep the thread's own
        // handler.
        thread.setUncaughtExceptionHandler((t, e) -> reported.add(e));
        IllegalStateException failure = new IllegalStateException("boom");
        try {
            completable(failure).test();
            fail();
        } catch (NullPointerException e) {
            assertSame(failure, e.getCause());
            assertEquals("Actually not, but can't pass out an exception otherwise...", e.getMessage());
        } finally {
            thread.setUncaughtExceptionHandler(old);
        }
        // The handler received exactly the original failure, once, not the wrapper.
        assertEquals(List.of(failure), reported);

        NullPointerException npe = new NullPointerException("as is");
        try {
            // A NullPointerException from subscribeActual is rethrown as the same instance, not
            // wrapped again.
            completable(npe).test();
            fail();
        } catch (NullPointerException e) {
            assertSame(npe, e);
        }
    }

    @Test
    public void singleSubscribeDeliversOrWrapsAndRethrowsFatalErrors() {
        List<Object> values = new ArrayList<>();
        new Single() {
            @Override
            public void subscribeActual(SingleObserver observer) {
                observer.onSuccess("v");
            }
        }.subscribe(new SingleObserver() {
            public void onError(Throwable error) { }
            public void onSubscribe(Disposable disposable) { }
            public void onSuccess(Object obj) { values.add(obj); }
        });
        assertEquals(List.of("v"), values);

        IllegalArgumentException failure = new IllegalArgumentException();
        try {
            // A null observer works here because subscribeActual throws before touching it.
            single(failure).subscribe(null);
            fail();
        } catch (NullPointerException e) {
            assertEquals("subscribeActual failed", e.getMessage());
            assertSame(failure, e.getCause());
        }
        LinkageError fatal = new LinkageError("fatal");
        try {
            // A LinkageError is an Error, so it passes through without wrapping.
            single(fatal).subscribe(null);
            fail();
        } catch (LinkageError e) {
            assertSame(fatal, e);
        }
    }

    /**
     * Casts the failure to Error or RuntimeException so it can be thrown undeclared; any other
     * Throwable fails the cast with a ClassCastException.
     */
    private static Single single(Throwable failure) {
        return new Single() {
            @Override
            public void subscribeActual(SingleObserver observer) {
                if (failure instanceof Error) {
                    throw (Error) failure;
                }
                throw (RuntimeException) failure;
            }
        };
    }

    @Test
    public void flowableSubscribeDeliversOrWrapsTheFailure() {
        List<Object> values = new ArrayList<>();
        Subscriber subscriber = new Subscriber() {
            public void onComplete() { values.add("done"); }
            public void onError(Throwable error) { }
            public void onNext(Object obj) { values.add(obj); }
            public void onSubscribe(Disposable disposable) { }
        };
        new Flowable() {
            @Override
            public void subscribeActual(Subscriber s) {
                s.onNext(1);
                s.onComplete();
            }
        }.subscribe(subscriber);
        assertEquals(List.of(1, "done"), values);

        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler old = thread.getUncaughtExceptionHandler();
        // This handler appends to values, so after 1 and done the reported failure sits at index
        // 2.
        thread.setUncaughtExceptionHandler((t, e) -> values.add(e));
        UnsupportedOperationException failure = new UnsupportedOperationException();
        try {
            new Flowable() {
                @Override
                public void subscribeActual(Subscriber s) {
                    throw failure;
                }
            }.subscribe(subscriber);
            fail();
        } catch (NullPointerException e) {
            assertEquals("Actually not, but can't throw other exceptions due to RS", e.getMessage());
            assertSame(failure, e.getCause());
        } finally {
            thread.setUncaughtExceptionHandler(old);
        }
        assertSame(failure, values.get(2));
    }

    @Test
    public void schedulerRunsTheTaskOnAWorkerAndDisposesIt() throws Exception {
        ExecutorWorker worker = new ExecutorWorker();
        Scheduler scheduler = new Scheduler() {
            @Override
            public Worker createWorker() {
                return worker;
            }
        };
        CountDownLatch ran = new CountDownLatch(1);
        Thread[] where = new Thread[1];
        // scheduleNow's result is cast to ScheduledRunnable so its runner field can be inspected.
        ScheduledRunnable task = (ScheduledRunnable) scheduler.scheduleNow(() -> {
            where[0] = Thread.currentThread();
            ran.countDown();
        });
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        // awaitTermination returns true only once the worker's executor was shut down after the
        // task.
        assertTrue(worker.executor.awaitTermination(5, TimeUnit.SECONDS));
        assertTrue(worker.disposed);
        assertFalse(where[0] == Thread.currentThread());
        // runner is cleared once the run ends, so the finished task keeps no thread.
        assertNull(task.runner);
        // Fifteen minutes expressed in nanoseconds.
        assertEquals(TimeUnit.MINUTES.toNanos(15), Scheduler.CLOCK_DRIFT_TOLERANCE_NANOSECONDS);
    }

    @Test
    public void scheduledRunnableDisposesTheWorkerFromElsewhereAndAfterAFailure() throws Exception {
        ExecutorWorker worker = new ExecutorWorker();
        CountDownLatch ran = new CountDownLatch(1);
        // The latch proves the task ran on the worker's executor before the dispose below.
        worker.scheduleNanos(ran::countDown);
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        // Disposing a ScheduledRunnable that never ran still disposes its worker and shuts its
        // executor down.
        new ScheduledRunnable(() -> { }, worker).dispose();
        assertTrue(worker.disposed);
        assertTrue(worker.executor.isShutdown());

        ExecutorWorker other = new ExecutorWorker();
        ScheduledRunnable failing = new ScheduledRunnable(() -> {
            throw new IllegalStateException("task");
        }, other);
        try {
            // run on the calling thread lets the task's exception reach the caller, while the
            // worker is still disposed and runner cleared.
            failing.run();
            fail();
        } catch (IllegalStateException expected) {
        }
        assertTrue(other.disposed);
        assertNull(failing.runner);
    }
}
