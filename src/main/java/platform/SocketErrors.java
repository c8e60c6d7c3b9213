/*
 * Static helper that classifies socket AssertionErrors. Its private constructor keeps it from
 * being instantiated.
 */
package platform;

public final class SocketErrors {
    private SocketErrors() {
    }

    /** True for the AssertionError that some Android versions throw from a socket's getsockname. */
    public static boolean isIgnorableAssertion(AssertionError e) {
        String message = e.getMessage();
        // Needs both a cause and a message containing the text. If either is missing, the result
        // is false.
        return e.getCause() != null && message != null && message.contains("getsockname failed");
    }
}
