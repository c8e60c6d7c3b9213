package com.adcolony.sdk;

import android.database.Cursor;

import java.util.ArrayList;

// a result table.
public class t1_2 {
    public final ArrayList c = new ArrayList();
    public final ArrayList rows = new ArrayList();

    public static void b(t1_2 table, Cursor cursor) {
        ArrayList row = new ArrayList();
        for (int k = 0; k < cursor.getColumnCount(); k++) {
            row.add(cursor.getString(k));
        }
        table.rows.add(row);
    }
}
