/*
 * The mutable fields start at UNKNOWN, null or zero and are filled in as visitors read arguments.
 */
package io;

/**
 * What the metadata header visitors read from a class file's Kotlin metadata annotation.
 */
public final class HeaderData {
    public HeaderKind kind = HeaderKind.UNKNOWN;
    public int[] version;
    public String extraString;
    public String packageName;
    public int extraInt;
    public String[] data;
    public String[] strings;
}
