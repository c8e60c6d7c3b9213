/*
 * Lets catch-all handlers swallow ordinary throwables while rethrowing JVM failures such as
 * OutOfMemoryError, StackOverflowError, thread death and class-linking errors.
 */
package util;

public final class AppUtils {
    private AppUtils() {
    }

    /** Rethrows the errors that no code can recover from; others return. */
    public static void throwIfFatal(Throwable t) {
        if (t instanceof VirtualMachineError) {
            throw (VirtualMachineError) t;
        }
        if (t instanceof ThreadDeath) {
            throw (ThreadDeath) t;
        }
        if (t instanceof LinkageError) {
            throw (LinkageError) t;
        }
    }
}
