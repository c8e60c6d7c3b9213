/*
 * Orders tasks by due time alone and keeps a reference to the heap that holds the task, with the
 * task's slot index in it.
 */
package coroutines;

/** A task due at a time (nanoseconds); it knows the heap that holds it and its slot there. */
public class ScheduledTask implements Comparable<ScheduledTask> {
    public final long nanoTime;
    /**
     * -1 marks a task that holds no slot yet.
     */
    public int index = -1;
    private ScheduledTaskQueue heap;

    public ScheduledTask(long nanoTime) {
        this.nanoTime = nanoTime;
    }

    public ScheduledTaskQueue getHeap() {
        return heap;
    }

    public void setHeap(ScheduledTaskQueue heap) {
        this.heap = heap;
    }

    @Override
    public int compareTo(ScheduledTask other) {
        // Long.compare avoids the overflow that subtracting two nanoTime values could cause; tasks
        // due at the same time compare as 0.
        return Long.compare(nanoTime, other.nanoTime);
    }
}
