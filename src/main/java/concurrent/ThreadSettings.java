/*
 * Holds a thread priority and a StrictMode thread policy as a pair of final fields, fixed by the
 * constructor so the pair cannot change once shared.
 */
package concurrent;

import android.os.StrictMode;

/**
 * The priority and StrictMode thread policy that a worker thread takes before it runs its task.
 */
public final class ThreadSettings {
    public final int priority;
    public final StrictMode.ThreadPolicy threadPolicy;

    public ThreadSettings(int priority, StrictMode.ThreadPolicy threadPolicy) {
        this.priority = priority;
        this.threadPolicy = threadPolicy;
    }
}
