package com.adcolony.sdk;

import android.database.sqlite.SQLiteDatabase;

// the event store.
public class n3_2 {
    public Object c;
    public Object d;
    public boolean a_5;

    public boolean g(EventSchema schema) {
        ((SQLiteDatabase) c).setVersion(schema.version);
        d = schema;
        return true;
    }
}
