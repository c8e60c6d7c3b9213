package com.adcolony.sdk;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// ads and ad views by id.
public class y0_2 {
    public final ConcurrentHashMap c = new ConcurrentHashMap();
    public final Map g = new HashMap();
}
