package segments;

import manifest.SegmentUri;

/**
 * The segments of a period: their numbers, times, durations and uris.
 */
public interface SegmentIndex {
    long getFirstSegmentIndex();

    long getSegmentIndexAt(long timeUs, long periodDurationUs);

    long getSegmentTimeUs(long segmentIndex);

    long getSegmentDurationUs(long segmentIndex, long periodDurationUs);

    SegmentUri getSegmentUri(long segmentIndex);

    long getFirstAvailableSegmentIndex(long periodDurationUs, long nowMs);

    long getSegmentCount(long periodDurationUs);

    long getAvailableSegmentCount(long periodDurationUs, long nowMs);

    long getNextAvailableTimeUs(long periodDurationUs, long nowMs);

    /** Whether the segments are listed explicitly. */
    boolean createRequiredModuleEvenPartialActivation();
}
