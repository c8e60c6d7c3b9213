/*
 * An immutable description of one column: its position, name and type code, all fixed at
 * construction.
 */
package com.adcolony.sdk;

// a column.
public class ResultColumn {
    public final int index;
    public final String name;
    public final int type;

    public ResultColumn(int index, String name, int type) {
        this.index = index;
        this.name = name;
        this.type = type;
    }
}
