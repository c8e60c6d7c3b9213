/*
 * A handle that its holder can cancel through its single method.
 */
package sp;

public interface DisposableHandle {
    void cancel();
}
