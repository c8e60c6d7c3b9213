/*
 * The listener collection is copy-on-write, so iterating it sees a snapshot while other threads
 * add or remove listeners. executor starts null.
 */
package rpc;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

/**
 * Registered one-shot listeners and the executor that delivers to them; used as the lock for both.
 */
public final class ListenerGroup {
    public final Collection<EventListener> listeners = new CopyOnWriteArrayList<>();
    public ExecutorService executor;
}
