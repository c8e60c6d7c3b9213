/*
 * Accumulates the strings of one array argument and writes them to a HeaderData at visitEnd; both
 * public constructors reach the same header by casting their visitor's target.
 */
package io;

import java.util.ArrayList;
import java.util.List;

import app.media.util.ActionDispatcher;
import app.network.CallbackHub;
import binaryclass.ArrayArgumentVisitor;

/**
 * Collects the strings of a metadata array argument; at the end index 0 stores them as the header's
 * data and index 1 as its strings.
 */
public final class DataArrayVisitor implements ArrayArgumentVisitor {
    private final HeaderData header;
    private final int index;
    private final List<String> values = new ArrayList<>();

    public DataArrayVisitor(ActionDispatcher visitor, int index) {
        this((HeaderData) visitor.getTarget(), index);
    }

    public DataArrayVisitor(CallbackHub visitor, int index) {
        this((HeaderData) visitor.target, index);
    }

    private DataArrayVisitor(HeaderData header, int index) {
        this.header = header;
        this.index = index;
    }

    @Override
    public void visit(Object value) {
        // Non-string elements are dropped: visiting "a", 5 and "b" yields ["a", "b"].
        if (value instanceof String) {
            values.add((String) value);
        }
    }

    @Override
    public void visitEnd() {
        String[] array = values.toArray(new String[0]);
        // Any index other than 0 writes strings; when no strings were visited, the field gets an
        // empty array, not null.
        if (index == 0) {
            header.data = array;
        } else {
            header.strings = array;
        }
    }
}
