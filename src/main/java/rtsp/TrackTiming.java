package rtsp;

import android.net.Uri;

/**
 * One entry of an RTP-Info header: the track's uri, first sequence number and RTP timestamp.
 */
public final class TrackTiming {
    public final Uri uri;
    public final int sequenceNumber;
    public final long rtpTimestamp;

    public TrackTiming(Uri uri, int sequenceNumber, long rtpTimestamp) {
        this.uri = uri;
        this.sequenceNumber = sequenceNumber;
        this.rtpTimestamp = rtpTimestamp;
    }
}
