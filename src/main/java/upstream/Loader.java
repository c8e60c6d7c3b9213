/*
 * Non-instantiable holder of two shared constant actions that callbacks can return and compare by
 * identity.
 */
package upstream;

/**
 * The two error actions a loader callback can return.
 */
public final class Loader {
    public static final LoadErrorAction RETRY = new LoadErrorAction(true);
    public static final LoadErrorAction DONT_RETRY = new LoadErrorAction(false);

    private Loader() {
    }
}
