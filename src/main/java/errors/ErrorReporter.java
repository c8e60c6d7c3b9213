/*
 * Sends an error that has no receiver to the current thread's uncaught-exception handler, or
 * prints its stack trace when there is none.
 */
package errors;

public final class ErrorReporter {
    private ErrorReporter() {
    }

    /** Hands an error that no one can receive to the current thread's uncaught-exception handler. */
    public static void report(Throwable error) {
        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler handler = thread.getUncaughtExceptionHandler();
        // A live thread without a handler of its own returns its ThreadGroup here, which passes
        // the error to the default handler; null comes back only after the thread has terminated.
        if (handler != null) {
            handler.uncaughtException(thread, error);
        } else {
            error.printStackTrace();
        }
    }
}
