/*
 * Buffered byte source that also implements NIO's ReadableByteChannel. It exposes its Buffer and
 * offers typed reads of bytes, integers, strings and ByteStrings. request reports whether enough
 * bytes are available as a boolean. require, readDecimalLong, readUtf8 and readUtf8Line instead
 * declare EOFException for a shortfall.
 */
package buffer;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface BufferedSource extends Source, ReadableByteChannel {
    Buffer buffer();

    Buffer getBuffer();

    boolean exhausted();

    InputStream inputStream();

    long readAll(Sink sink);

    byte readByte();

    byte[] readByteArray();

    ByteString readByteStringAll();

    ByteString readByteStringRange(long byteCount);

    long readDecimalLong() throws EOFException;

    int readInt();

    short readShort();

    String readString(Charset charset);

    String readUtf8(long byteCount) throws EOFException;

    String readUtf8Line() throws EOFException;

    void require(long byteCount) throws EOFException;

    boolean request(long byteCount);

    boolean rangeMatches(long offset, ByteString byteString);

    int select(SegmentedByteString segmentedByteString);

    void skip(long byteCount);
}
