/*
 * Encodes with UTF-8 explicitly, so the bytes never depend on the platform's default charset; e.g.
 * "é" gives two bytes.
 */
package encoding;

import java.nio.charset.StandardCharsets;

import buffer.ByteString;

public final class ByteStrings {
    private ByteStrings() {
    }

    /** The UTF-8 bytes of the text. */
    public static ByteString encodeUtf8(String text) {
        return new ByteString(text.getBytes(StandardCharsets.UTF_8));
    }
}
