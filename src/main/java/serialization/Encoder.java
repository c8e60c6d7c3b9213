package serialization;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a value as bytes.
 */
public interface Encoder {
    void encode(Object value, OutputStream out) throws IOException;
}
