package rtsp;

import parsing.MalformedDataException;

/**
 * The time range of an RTSP session from its Range header (npt): start and duration in ms,
 * duration -9223372036854775807 when unknown (a live stream).
 */
public final class RtspTiming {
    public static final long TIME_UNSET = -9223372036854775807L;
    public static final RtspTiming DEFAULT = new RtspTiming(0L, TIME_UNSET);

    public final long startTimeMs;
    public final long durationMs;

    public RtspTiming(long startTimeMs, long durationMs) {
        this.startTimeMs = startTimeMs;
        this.durationMs = durationMs;
    }

    public static RtspTiming parse(String range) throws MalformedDataException {
        java.util.regex.Matcher matcher =
                java.util.regex.Pattern.compile("npt[:=]([.\\d]+|now)\\s?-\\s?([.\\d]+)?").matcher(range);
        if (!matcher.matches()) {
            throw MalformedDataException.create(range, null);
        }
        try {
            String start = matcher.group(1);
            long startMs = "now".equals(start) ? 0L : (long) (Float.parseFloat(start) * 1000);
            String end = matcher.group(2);
            long durationMs = TIME_UNSET;
            if (end != null) {
                durationMs = (long) (Float.parseFloat(end) * 1000) - startMs;
                if (durationMs < 0) {
                    throw MalformedDataException.create(range, null);
                }
            }
            return new RtspTiming(startMs, durationMs);
        } catch (NumberFormatException e) {
            throw MalformedDataException.create(range, e);
        }
    }
}
