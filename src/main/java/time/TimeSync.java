/*
 * Estimates network time with one SNTP exchange over UDP and returns it as an offset from
 * elapsedRealtime, a clock that wall-clock changes do not move. loadOffset sends a client packet,
 * waits up to ten seconds, rejects implausible replies and combines four NTP timestamps. The
 * helpers convert between Unix milliseconds and NTP's big-endian 32-bit seconds since 1900 plus a
 * 32-bit fraction.
 */
package time;

import android.os.SystemClock;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * The offset between the elapsed-realtime clock and network (SNTP) time. loadOffset asks the
 * server at ntpHost:ntpPort; the loader stores the result here once.
 */
public final class TimeSync {
    public static final Object loaderLock = new Object();
    public static final Object valueLock = new Object();
    public static boolean isInitialized;
    public static long elapsedOffset;
    public static String ntpHost = "time.android.com";
    public static int ntpPort = 123;

    // Seconds from 1900 (NTP epoch) to 1970.
    private static final long OFFSET_1900_TO_1970 = ((365L * 70L) + 17L) * 24L * 60L * 60L;

    /**
     * Sends one SNTP request and returns network time minus SystemClock.elapsedRealtime(), in
     * milliseconds.
     */
    public static long loadOffset() throws IOException {
        byte[] buffer = new byte[48];
        buffer[0] = 3 << 3 | 3; // version 3, mode 3 (client)
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(10_000);
            // Wall time and ticks are read together, and the reply time is then derived from
            // ticks, so a wall-clock change during the exchange cannot skew it.
            long requestTime = System.currentTimeMillis();
            long requestTicks = SystemClock.elapsedRealtime();
            writeTimestamp(buffer, 40, requestTime);
            socket.send(new DatagramPacket(buffer, buffer.length, InetAddress.getByName(ntpHost), ntpPort));
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long responseTicks = SystemClock.elapsedRealtime();
            long responseTime = requestTime + (responseTicks - requestTicks);
            int mode = buffer[0] & 0x7;
            int stratum = buffer[1] & 0xff;
            long transmitTime = readTimestamp(buffer, 40);
            // Rejects leap indicator 3 (unsynchronised), any mode other than server (4) or
            // broadcast (5), stratum outside 1 to 15, and an unset transmit time.
            if ((buffer[0] >> 6 & 0x3) == 3 || (mode != 4 && mode != 5) || stratum < 1 || stratum > 15 || transmitTime == 0) {
                throw new IOException("SNTP: untrusted reply, mode " + mode + ", stratum " + stratum);
            }
            long originateTime = readTimestamp(buffer, 24);
            long receiveTime = readTimestamp(buffer, 32);
            // Take originate 1000, receive 1600, transmit 1610 and responseTime 1100: they give
            // (600 + 510) / 2 = 555, so network time at the reply is 1655.
            long clockOffset = ((receiveTime - originateTime) + (transmitTime - responseTime)) / 2;
            // Adding the result to a later elapsedRealtime() reading yields estimated network time
            // in milliseconds.
            return responseTime + clockOffset - responseTicks;
        }
    }

    private static long readTimestamp(byte[] buffer, int offset) {
        long seconds = read32(buffer, offset);
        long fraction = read32(buffer, offset + 4);
        if (seconds == 0 && fraction == 0) {
            return 0;
        }
        // The fraction counts 1/2^32 seconds, so 0x80000000 becomes 500 ms.
        return ((seconds - OFFSET_1900_TO_1970) * 1000) + ((fraction * 1000L) / 0x100000000L);
    }

    private static long read32(byte[] buffer, int offset) {
        // Masking with 0xffL undoes sign extension, so byte 0x80 adds 128, not -128.
        return (buffer[offset] & 0xffL) << 24 | (buffer[offset + 1] & 0xffL) << 16
                | (buffer[offset + 2] & 0xffL) << 8 | (buffer[offset + 3] & 0xffL);
    }

    private static void writeTimestamp(byte[] buffer, int offset, long time) {
        long seconds = time / 1000L + OFFSET_1900_TO_1970;
        long fraction = (time % 1000L) * 0x100000000L / 1000L;
        for (int i = 3; i >= 0; i--, seconds >>= 8, fraction >>= 8) {
            buffer[offset + i] = (byte) seconds;
            buffer[offset + 4 + i] = (byte) fraction;
        }
    }
}
