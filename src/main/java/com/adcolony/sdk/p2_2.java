package com.adcolony.sdk;

// a column.
public class p2_2 {
    public final int index;
    public final String name;
    public final int type;

    public p2_2(int index, String name, int type) {
        this.index = index;
        this.name = name;
        this.type = type;
    }
}
