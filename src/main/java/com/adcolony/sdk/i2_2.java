package com.adcolony.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

// An event stream: its id and its named queries.
public class i2_2 {
    public String a;
    public final Map i = new LinkedHashMap();
}
