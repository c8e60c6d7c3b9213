package com.adcolony.sdk;

import java.util.concurrent.ConcurrentHashMap;

// event query results by stream id.
public class o2_2 {
    public final ConcurrentHashMap b = new ConcurrentHashMap();
}
