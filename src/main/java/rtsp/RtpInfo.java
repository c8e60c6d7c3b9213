/*
 * Static parser that turns an RTP-Info header into one TrackTiming per comma-separated entry, in
 * header order. It throws MalformedDataException on any entry it cannot read completely.
 */
package rtsp;

import android.net.Uri;

import collect.ArrayFrozenList;
import collect.FrozenListBuilder;
import parsing.MalformedDataException;

/**
 * Reads the RTP-Info header of a PLAY reply.
 */
public final class RtpInfo {
    private RtpInfo() {
    }

    /** "url=trackID=1;seq=1;rtptime=2, url=..." gives one timing a track; relative urls resolve against the session. */
    public static ArrayFrozenList<TrackTiming> parseTrackTimings(Uri sessionUri, String rtpInfo)
            throws MalformedDataException {
        FrozenListBuilder<TrackTiming> builder = new FrozenListBuilder<>();
        // An empty header still yields one empty entry. That entry's empty attribute has no '='
        // and throws.
        for (String entry : rtpInfo.split(",")) {
            String url = null;
            // -1 marks seq or rtptime as absent.
            int sequence = -1;
            long timestamp = -1;
            for (String attribute : entry.trim().split(";")) {
                int equals = attribute.indexOf('=');
                if (equals < 0) {
                    throw MalformedDataException.create(attribute, null);
                }
                String name = attribute.substring(0, equals).trim();
                // Splits at the first '=', so "url=trackID=1" gives the name url and the value
                // trackID=1.
                String value = attribute.substring(equals + 1).trim();
                try {
                    if (name.equals("url")) {
                        url = value;
                    } else if (name.equals("seq")) {
                        sequence = Integer.parseInt(value);
                    } else if (name.equals("rtptime")) {
                        timestamp = Long.parseLong(value);
                    } else {
                        // Unknown attribute names are rejected, not skipped.
                        throw MalformedDataException.create(attribute, null);
                    }
                } catch (NumberFormatException e) {
                    // A seq or rtptime that is not a number fails here, keeping the
                    // NumberFormatException as the cause.
                    throw MalformedDataException.create(attribute, e);
                }
            }
            // An entry needs a url and at least one of seq or rtptime. Whichever is missing stays
            // -1 in the timing.
            if (url == null || (sequence == -1 && timestamp == -1)) {
                throw MalformedDataException.create(entry, null);
            }
            Uri uri = Uri.parse(url);
            if (uri.getScheme() == null) {
                // A url with no scheme, such as trackID=1, is appended to sessionUri as a path
                // segment. A url with a scheme is used as it is.
                uri = Uri.withAppendedPath(sessionUri, url);
            }
            builder.add(new TrackTiming(uri, sequence, timestamp));
        }
        return builder.build();
    }
}
