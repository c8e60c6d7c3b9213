/*
 * Holds a mutable status code for one pending delivery.
 */
package rpc;

/**
 * The state of one pending delivery: 0 while it may still fire.
 */
public final class EventToken {
    public int status;
}
