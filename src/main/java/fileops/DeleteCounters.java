/*
 * PathDeleter increments these mutable counters once for each directory or file it removes.
 */
package fileops;

/**
 * Counts of what a delete removed.
 */
public final class DeleteCounters {
    public final Counter directoryCounter = new Counter();
    public final Counter fileCounter = new Counter();

    public static final class Counter {
        public long value;
    }
}
