/*
 * Shared logger named "buffer"; the class itself cannot be instantiated.
 */
package buffer;

import java.util.logging.Logger;

public final class Logging {
    public static final Logger LOGGER = Logger.getLogger("buffer");

    private Logging() {
    }
}
