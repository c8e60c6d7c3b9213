/*
 * Value key that pairs a callback with a success flag; two keys are equal only when their
 * callbacks are equal and their flags match.
 */
package app.dispatch;

public final class TaskKey {

    public final TaskCallback callback;
    public final boolean success;

    public TaskKey(TaskCallback callback, boolean success) {
        this.callback = callback;
        this.success = success;
    }

    @Override
    public final boolean equals(Object obj) {
        // A null argument fails instanceof, so equals(null) returns false.
        if (!(obj instanceof TaskKey)) {
            return false;
        }

        TaskKey key = (TaskKey) obj;
        return key.callback.equals(this.callback) && key.success == this.success;
    }

    @Override
    public final int hashCode() {
        // Mixes the same two fields that equals compares, so equal keys always hash alike.
        return (callback.hashCode() ^ 1000003) * 1000003 ^ Boolean.valueOf(success).hashCode();
    }

}
