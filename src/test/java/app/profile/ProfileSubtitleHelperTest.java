/*
 * Tests the shared ProfileSubtitleHelper from Singletons across unrelated roles. It acts as a
 * subtitle decoder factory, an SNTP clock sync that writes TimeSync's static fields, a parser for
 * a date on a stream's first line, a profile-install logger, and a factory for collections and
 * sources. The clock test starts a local one-shot UDP server and points TimeSync at it, changing
 * global state that any other reader of TimeSync sees. Every decoder the tests create is released
 * after use.
 */
package app.profile;

import static org.junit.Assert.*;

import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;

import androidx.media3.common.Format;
import androidx.media3.datasource.ByteArrayDataSource;
import androidx.media3.datasource.DataSourceInputStream;
import androidx.media3.datasource.DataSpec;
import androidx.media3.extractor.text.SubtitleDecoder;
import androidx.media3.extractor.text.SubtitleInputBuffer;
import androidx.media3.extractor.text.SubtitleOutputBuffer;

import com.google.gson.internal.LinkedTreeMap;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayDeque;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import lantevik.allinone.video.HostRunner;
import sources.ConfiguredSource;
import sources.SourceConfig;
import sources.SourceOptions;
import time.TimeSync;

@RunWith(HostRunner.class)
public class ProfileSubtitleHelperTest {
    private final ProfileSubtitleHelper helper = Singletons.profileHelper;

    /**
     * Formats carry only a MIME type. DVB also gets a four-byte initialization entry, and every
     * other type gets an empty list.
     */
    private static Format format(String mimeType) {
        // DVB needs its composition and ancillary page ids.
        List<byte[]> pageIds = "application/dvbsubs".equals(mimeType) ? List.of(new byte[] {0, 1, 0, 2}) : List.of();
        return new Format.Builder().setSampleMimeType(mimeType).setInitializationData(pageIds).build();
    }

    @Test
    public void decoderFactoryDecodesSubripAndMapsEveryType() throws Exception {
        // Each row gives a MIME type, the decoder name it must produce, and the kind number that
        // subtitleKindFor must return for it.
        String[][] types = {{"text/vtt", "WebvttDecoder", "1"}, {"application/x-subrip", "SubripDecoder", "1"},
                {"text/x-ssa", "SsaDecoder", "1"}, {"application/ttml+xml", "TtmlDecoder", "1"},
                {"application/x-mp4-vtt", "Mp4WebvttDecoder", "2"}, {"application/x-quicktime-tx3g", "Tx3gDecoder", "2"},
                {"application/pgs", "PgsDecoder", "2"}, {"application/dvbsubs", "DvbDecoder", "2"}};
        for (String[] type : types) {
            assertTrue(helper.supportsSubtitle(format(type[0])));
            assertEquals(Integer.parseInt(type[2]), helper.subtitleKindFor(format(type[0])));
            SubtitleDecoder decoder = helper.createSubtitleDecoder(format(type[0]));
            assertEquals(type[1], decoder.getName());
            decoder.release();
        }
        // CEA-608 and a null MIME type are unsupported. Asking for a decoder or a kind for them
        // throws IllegalArgumentException rather than returning null.
        assertFalse(helper.supportsSubtitle(format("application/cea-608")));
        assertFalse(helper.supportsSubtitle(format(null)));
        assertThrows(IllegalArgumentException.class, () -> helper.createSubtitleDecoder(format("application/cea-608")));
        assertThrows(IllegalArgumentException.class, () -> helper.subtitleKindFor(format(null)));

        SubtitleDecoder decoder = helper.createSubtitleDecoder(format("application/x-subrip"));
        byte[] srt = "1\n00:00:01,000 --> 00:00:02,000\nHello there\n".getBytes(StandardCharsets.UTF_8);
        SubtitleInputBuffer input = decoder.dequeueInputBuffer();
        input.ensureSpaceForWrite(srt.length);
        input.data.put(srt);
        // flip sets the limit to the number of bytes written, so the decoder reads exactly the SRT
        // text.
        input.flip();
        decoder.queueInputBuffer(input);
        SubtitleOutputBuffer output = null;
        // Decoding happens off the test thread, so this polls up to 500 times, 10 ms apart (about
        // 5 s), until an output buffer is ready.
        for (int i = 0; i < 500 && output == null; i++) {
            Thread.sleep(10);
            output = decoder.dequeueOutputBuffer();
        }
        // Cue times are in microseconds: 1,500,000 falls inside the 1 s to 2 s cue, and 2,500,000
        // falls after it.
        assertEquals("Hello there", output.getCues(1_500_000).get(0).text.toString());
        assertTrue(output.getCues(2_500_000).isEmpty());
        decoder.release();
    }

    /** A one-shot SNTP server on this machine whose clock runs an hour ahead. */
    private static Thread ntpServer(DatagramSocket socket, long serverTime, int stratum) {
        Thread thread = new Thread(() -> {
            try {
                byte[] b = new byte[48];
                DatagramPacket request = new DatagramPacket(b, b.length);
                socket.receive(request);
                // Echoes the client's transmit timestamp (bytes 40 to 47) into the originate slot
                // (bytes 24 to 31), as an SNTP reply must.
                System.arraycopy(b, 40, b, 24, 8);
                // Sets the version and server-mode fields of the first header byte. The stratum
                // comes from the caller, and the stratum-0 reply is the one the client rejects.
                b[0] = 4 | 3 << 3;
                b[1] = (byte) stratum;
                // Turns milliseconds into whole seconds and adds the offset between the NTP and
                // Unix epochs.
                long seconds = serverTime / 1000 + 2208988800L;
                // Writes the low 32 bits of the seconds, big-endian, into both the receive
                // timestamp (offset 32) and the transmit timestamp (offset 40).
                for (int i = 3; i >= 0; i--, seconds >>= 8) {
                    b[32 + i] = (byte) seconds;
                    b[40 + i] = (byte) seconds;
                }
                socket.send(new DatagramPacket(b, b.length, request.getSocketAddress()));
            } catch (IOException ignored) {
            }
        });
        thread.start();
        return thread;
    }

    @Test
    public void timeSyncLoadsOnceFromTheServerAndKeepsStateOnBadReply() throws Exception {
        // Pointing TimeSync at the loopback socket and clearing isInitialized makes load actually
        // contact the local server.
        TimeSync.ntpHost = "127.0.0.1";
        TimeSync.isInitialized = false;
        try (DatagramSocket socket = new DatagramSocket()) {
            TimeSync.ntpPort = socket.getLocalPort();
            Thread server = ntpServer(socket, System.currentTimeMillis(), 0);
            // A stratum-0 reply makes load throw IOException and leaves isInitialized false. join
            // waits for the server thread before the socket closes.
            assertThrows(IOException.class, helper::load);
            server.join();
        }
        assertFalse(TimeSync.isInitialized);

        long serverTime = System.currentTimeMillis() + 3_600_000;
        try (DatagramSocket socket = new DatagramSocket()) {
            TimeSync.ntpPort = socket.getLocalPort();
            Thread server = ntpServer(socket, serverTime, 1);
            helper.load();
            server.join();
        }
        assertTrue(TimeSync.isInitialized);
        // elapsedOffset maps elapsedRealtime to the server's wall time. With the server an hour
        // ahead, the offset is about now + 3,600,000 − elapsedRealtime. The 2 s tolerance absorbs
        // whole-second rounding and the round trip.
        long expected = serverTime - SystemClock.elapsedRealtime();
        assertTrue(Math.abs(TimeSync.elapsedOffset - expected) < 2000);
        long offset = TimeSync.elapsedOffset;
        helper.cancel();
        helper.load(); // no server now: returns early
        // The unchanged offset shows that neither cancel nor the second load alters the stored
        // sync.
        assertEquals(offset, TimeSync.elapsedOffset);
    }

    @Test
    public void parsesTheDateOnTheFirstLine() throws IOException {
        byte[] body = "2024-01-02T03:04:05Z\nnext line\n".getBytes(StandardCharsets.UTF_8);
        DataSourceInputStream stream = new DataSourceInputStream(new ByteArrayDataSource(body), new DataSpec(Uri.EMPTY));
        // Only the first line is read, as an ISO-8601 instant, and it is returned as epoch
        // milliseconds; the following line does not affect the result.
        assertEquals(Instant.parse("2024-01-02T03:04:05Z").toEpochMilli(), helper.parse(Uri.EMPTY, stream));
    }

    @Test
    public void logsInstallDiagnostics() {
        ShadowLog.clear();
        // Result codes map to named messages. Code 1 logs at DEBUG, and code 7 with a failure logs
        // at ERROR with the throwable attached.
        helper.logResult(1, null);
        helper.logResult(9, null);
        IOException failure = new IOException("disk");
        helper.logResult(7, failure);
        helper.logCompressed();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ProfileInstaller");
        assertEquals(4, logs.size());
        assertEquals("RESULT_INSTALL_SUCCESS", logs.get(0).msg);
        assertEquals(Log.DEBUG, logs.get(0).type);
        assertEquals("RESULT_META_FILE_REQUIRED_BUT_NOT_FOUND", logs.get(1).msg);
        assertEquals(Log.ERROR, logs.get(2).type);
        assertSame(failure, logs.get(2).throwable);
        assertEquals("DIAGNOSTIC_PROFILE_IS_COMPRESSED", logs.get(3).msg);
    }

    @Test
    public void constructsTheCollectionOfItsKind() {
        // Kinds 11 and 12 construct an ArrayDeque and a ConcurrentHashMap. The (int[], null)
        // constructor gives a LinkedTreeMap, which keeps a key whose value is null.
        assertTrue(new ProfileSubtitleHelper(11).construct() instanceof ArrayDeque);
        assertTrue(new ProfileSubtitleHelper(12).construct() instanceof ConcurrentHashMap);
        Map<String, Object> map = (Map<String, Object>) new ProfileSubtitleHelper(new int[0], null).construct();
        assertTrue(map instanceof LinkedTreeMap);
        map.put("key", null);
        assertTrue(map.containsKey("key"));
        // The shared instances carry kinds 0 and 4.
        assertEquals(0, Singletons.profileHelper.kind);
        assertEquals(4, Singletons.mapper.kind);
    }

    @Test
    public void listAndSourceFactoriesMakeFreshObjects() {
        List<?> list = (List<?>) helper.create();
        assertTrue(list.isEmpty());
        // create returns a new empty list on every call, never a shared one.
        assertNotSame(list, helper.create());
        ConfiguredSource source = (ConfiguredSource) helper.createDefault();
        // createDefault uses SourceConfig.DEFAULT with null options, while create(config, options)
        // stores exactly the objects it is given.
        assertSame(SourceConfig.DEFAULT, source.config);
        assertNull(source.options);
        SourceConfig config = new SourceConfig();
        SourceOptions options = new SourceOptions();
        ConfiguredSource made = (ConfiguredSource) helper.create(config, options);
        assertSame(config, made.config);
        assertSame(options, made.options);
        // adjust returns 42 unchanged.
        assertEquals(42L, helper.adjust(42L));
    }
}
