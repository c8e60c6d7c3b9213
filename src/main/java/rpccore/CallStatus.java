/*
 * Immutable outcome of a finished call. The description may be null when none is given.
 */
package rpccore;

/**
 * The outcome of a call: a code (0 is OK) and an optional description.
 */
public final class CallStatus {
    public final int code;
    public final String description;

    public CallStatus(int code, String description) {
        this.code = code;
        this.description = description;
    }
}
