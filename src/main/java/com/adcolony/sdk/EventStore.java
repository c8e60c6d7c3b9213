/*
 * upgrade sets the SQLite database's version to the schema's and keeps the schema; database must
 * already hold an SQLiteDatabase, or the cast throws.
 */
package com.adcolony.sdk;

import android.database.sqlite.SQLiteDatabase;

// the event store.
public class EventStore {
    public Object database;
    public Object schema;
    public boolean ready;

    public boolean upgrade(EventSchema schema) {
        ((SQLiteDatabase) database).setVersion(schema.version);
        this.schema = schema;
        return true;
    }
}
