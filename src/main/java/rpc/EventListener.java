/*
 * Callback that takes one untyped event per call.
 */
package rpc;

public interface EventListener {
    void onEvent(Object event);
}
