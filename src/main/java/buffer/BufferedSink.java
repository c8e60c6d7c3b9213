/*
 * Byte sink with an attached Buffer that also implements NIO's WritableByteChannel. Its write
 * methods return the sink itself so calls can be chained, while writeAll drains a Source and
 * returns a long count.
 */
package buffer;

import java.nio.channels.WritableByteChannel;

public interface BufferedSink extends Sink, WritableByteChannel {
    Buffer buffer();

    @Override
    void flush();

    BufferedSink write(byte[] bytes);

    long writeAll(Source source);

    BufferedSink writeByte(int value);

    BufferedSink writeByteString(ByteString byteString);

    BufferedSink writeDecimalLong(long value);

    BufferedSink writeHexadecimalUnsignedLong(long value);

    BufferedSink writeInt(int value);

    /**
     * Offset and byteCount come before the array here, unlike write, which takes only the array.
     */
    BufferedSink writeRange(int offset, int byteCount, byte[] bytes);

    BufferedSink writeShort(int value);

    BufferedSink writeUtf8(String string);
}
