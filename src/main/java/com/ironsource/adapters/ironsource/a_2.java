package com.ironsource.adapters.ironsource;

/**
 * The app's own small text and time helpers.
 */
public final class a_2 {
    private a_2() {
    }

    /** Appends the number and the closing character, and returns the text. */
    public static String l(StringBuilder sb, int i, char c) {
        sb.append(i);
        sb.append(c);
        return sb.toString();
    }
}
