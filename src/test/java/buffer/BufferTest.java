/*
 * Tests three buffer pieces. The first is a socket timeout that builds its own exception and
 * closes the socket when it fires. The second is a list built over ByteStrings, and the third is
 * the pair of Base64 alphabets. The socket tests use sockets that never connect. For close
 * failures they use an anonymous Socket subclass whose close throws a chosen Throwable, so no
 * network is used.
 */
package buffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import encoding.ByteStrings;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;

import org.junit.Test;

public class BufferTest {

    @Test
    public void socketAsyncTimeoutMakesTheTimeoutException() {
        SocketAsyncTimeout timeout = new SocketAsyncTimeout(new Socket());
        IOException cause = new IOException("read");
        // The exception keeps the cause it is given and carries a fixed message. A null cause is
        // allowed and leaves the cause empty.
        IOException e = timeout.newTimeoutException(cause);
        assertTrue(e instanceof SocketTimeoutException);
        assertEquals("timeout", e.getMessage());
        assertSame(cause, e.getCause());
        assertEquals(null, timeout.newTimeoutException(null).getCause());
    }

    @Test
    public void socketAsyncTimeoutClosesTheSocket() {
        Socket socket = new Socket();
        // timedOut closes the socket itself. Nothing is connected, so only isClosed is checked.
        new SocketAsyncTimeout(socket).timedOut();
        assertTrue(socket.isClosed());
    }

    @Test
    public void socketAsyncTimeoutLogsCloseFailuresAndRethrowsUnknownAssertions() {
        // Neither of these close failures may escape timedOut: an IOException, or an
        // AssertionError whose message names getsockname and which has a cause.
        new SocketAsyncTimeout(closingWith(new IOException("busy"))).timedOut();
        new SocketAsyncTimeout(closingWith(new AssertionError("getsockname failed", new Exception()))).timedOut();
        // Any other AssertionError must come out of timedOut as the very same instance, which
        // assertSame checks.
        AssertionError other = new AssertionError("other");
        try {
            new SocketAsyncTimeout(closingWith(other)).timedOut();
            fail();
        } catch (AssertionError e) {
            assertSame(other, e);
        }
    }

    /**
     * The returned socket's close throws the given failure. Anything that is neither an
     * IOException nor an AssertionError would fail the cast with a ClassCastException.
     */
    private static Socket closingWith(Throwable failure) {
        return new Socket() {
            @Override
            public synchronized void close() throws IOException {
                if (failure instanceof IOException) {
                    throw (IOException) failure;
                }
                throw (AssertionError) failure;
            }
        };
    }

    @Test
    public void segmentedByteStringListsItsByteStrings() {
        ByteString a = ByteStrings.encodeUtf8("GET");
        ByteString b = ByteStrings.encodeUtf8("PUT");
        // a appears at positions 0 and 2, so indexOf and lastIndexOf give different answers for
        // it.
        SegmentedByteString options = new SegmentedByteString(new ByteString[]{a, b, a}, new int[0]);
        assertEquals(3, options.size());
        assertSame(b, options.get(1));
        // Lookup compares values, so a fresh ByteString with the same bytes is found.
        assertTrue(options.contains(ByteStrings.encodeUtf8("PUT")));
        assertEquals(0, options.indexOf(ByteStrings.encodeUtf8("GET")));
        assertEquals(2, options.lastIndexOf(a));
        // A String with the same text is not a ByteString, so it is not found. Looking up null
        // gives -1 rather than an exception.
        assertFalse(options.contains("PUT"));
        assertEquals(-1, options.indexOf("GET"));
        assertEquals(-1, options.lastIndexOf(null));
    }

    @Test
    public void base64AlphabetsDifferOnlyInTheLastTwo() {
        // The standard and URL-safe Base64 alphabets share A to Z, a to z and 0 to 9 in that
        // order, which puts z at 51. They differ only at 62 and 63: '+' and '/' against '-' and
        // '_'.
        assertEquals(64, Base64Alphabets.BASE64_ALPHABET.length);
        assertEquals('A', Base64Alphabets.BASE64_ALPHABET[0]);
        assertEquals('+', Base64Alphabets.BASE64_ALPHABET[62]);
        assertEquals('/', Base64Alphabets.BASE64_ALPHABET[63]);
        assertEquals('-', Base64Alphabets.BASE64_URL_SAFE[62]);
        assertEquals('_', Base64Alphabets.BASE64_URL_SAFE[63]);
        assertEquals('z', Base64Alphabets.BASE64_URL_SAFE[51]);
    }
}
