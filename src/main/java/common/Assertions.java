/*
 * Fail-fast checks that throw without a message; checkNotNull returns its argument, so a check can
 * sit inside an expression.
 */
package common;

/**
 * Argument and null checks.
 */
public final class Assertions {
    private Assertions() {
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
