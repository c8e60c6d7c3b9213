/*
 * A mutable id plus a raw map of queries kept in insertion order.
 */
package com.adcolony.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

// An event stream: its id and its named queries.
public class EventStream {
    public String id;
    public final Map queries = new LinkedHashMap();
}
