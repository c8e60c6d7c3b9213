/*
 * Both fields are fixed at construction, but the table itself stays mutable.
 */
package com.adcolony.sdk;

// A query result: its key and its table.
public class QueryResult {
    public final String key;
    public final ResultTable table;

    public QueryResult(String key, ResultTable table) {
        this.key = key;
        this.table = table;
    }
}
