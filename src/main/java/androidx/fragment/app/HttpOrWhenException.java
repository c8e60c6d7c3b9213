/*
 * Unchecked error in two forms: one puts a response into its message, the other is built from a
 * kind number. response is transient, so serialization drops it.
 */
package androidx.fragment.app;

/**
 * The app's own unchecked error: an HTTP response that did not succeed, or (kind 6) a value
 * that no branch of a when matched.
 */
public final class HttpOrWhenException extends RuntimeException {

    /** The failed response; null for the kind form. */
    public final transient Object response;

    public HttpOrWhenException(Object response) {
        super("HTTP request failed: " + response);
        this.response = response;
    }

    public HttpOrWhenException(int kind) {
        // Kind 6 gives the when-branch message; any other kind, for example 3, gives "Error 3".
        super(kind == 6 ? "No when branch matched" : "Error " + kind);
        this.response = null;
    }
}
