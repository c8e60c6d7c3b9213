/*
 * Reads once, when the class loads, whether assertions are enabled for it.
 */
package checks;

/**
 * Whether assertions are on in this runtime.
 */
public final class Checks {
    public static final boolean level = Checks.class.desiredAssertionStatus();

    private Checks() {
    }
}
