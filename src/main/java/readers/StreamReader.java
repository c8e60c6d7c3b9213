/*
 * InputStreamReader that decodes a file stream in a given charset. It adds nothing beyond the
 * constructor.
 */
package readers;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

/**
 * Reads a file stream as text in a charset.
 */
public final class StreamReader extends InputStreamReader {
    public StreamReader(FileInputStream stream, Charset charset) {
        super(stream, charset);
    }
}
