/*
 * Immutable holder for two int values, read through its public final fields.
 */
package app.listeners;

public final class IntPair {
    public final int first, second;
    public IntPair(int first, int second) { this.first = first; this.second = second; }
}
