/*
 * Two raw maps: ads in a ConcurrentHashMap, which rejects null keys and values, and ad views in a
 * plain HashMap.
 */
package com.adcolony.sdk;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// ads and ad views by id.
public class AdRegistry {
    public final ConcurrentHashMap ads = new ConcurrentHashMap();
    public final Map adViews = new HashMap();
}
