/*
 * addRow reads every column of the cursor's current row as a string and appends that list to rows;
 * it does not move the cursor.
 */
package com.adcolony.sdk;

import android.database.Cursor;

import java.util.ArrayList;

// a result table.
public class ResultTable {
    public final ArrayList columns = new ArrayList();
    public final ArrayList rows = new ArrayList();

    public static void addRow(ResultTable table, Cursor cursor) {
        ArrayList row = new ArrayList();
        for (int k = 0; k < cursor.getColumnCount(); k++) {
            row.add(cursor.getString(k));
        }
        table.rows.add(row);
    }
}
