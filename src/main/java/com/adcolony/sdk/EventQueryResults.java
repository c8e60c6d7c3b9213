/*
 * A single concurrent raw map, in which keys and values may not be null.
 */
package com.adcolony.sdk;

import java.util.concurrent.ConcurrentHashMap;

// event query results by stream id.
public class EventQueryResults {
    public final ConcurrentHashMap byStreamId = new ConcurrentHashMap();
}
