package com.adcolony.sdk;

// A query result: its key and its table.
public class n2_2 {
    public final String key;
    public final ResultTable table;

    public n2_2(String key, ResultTable table) {
        this.key = key;
        this.table = table;
    }
}
