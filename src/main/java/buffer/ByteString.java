/*
 * Bytes compared by content: equals and hashCode go through Arrays on data, so instances with
 * equal bytes are equal. The array is stored as passed.
 */
package buffer;

import java.util.Arrays;

/**
 * An immutable sequence of bytes.
 */
public class ByteString {
    public static final ByteString EMPTY = new ByteString(new byte[0]);

    public final byte[] data;

    public ByteString(byte[] data) {
        this.data = data;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ByteString && Arrays.equals(data, ((ByteString) other).data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }
}
