/*
 * A non-instantiable holder of one shared Hook instance that adds no behaviour.
 */
package functions;

import hooks.Hook;

public final class Functions {
    /** The hook that does nothing. */
    public static final Hook DEFAULT_HOOK = new Hook() {
    };

    private Functions() {
    }
}
