package buffer;

import java.io.IOException;

/**
 * Receives bytes.
 */
public interface Sink {
    /** Pushes buffered bytes to their destination. */
    void flush() throws IOException;
}
