/*
 * A single, eagerly created instance shared through getInstance; its fields start as null and
 * false until set.
 */
package com.adcolony.sdk;

// The shared event store state.
public class EventStoreState {
    private static final EventStoreState INSTANCE = new EventStoreState();
    public EventQueryResults queryResults;
    public boolean resultsReady;

    public static EventStoreState getInstance() {
        return INSTANCE;
    }
}
