/*
 * An immutable value: a uri plus a byte window from start, so start 100 with length 50 covers
 * bytes 100 to 149.
 */
package manifest;

/**
 * A segment's location: a uri and the byte range in it (length -1 to the end).
 */
public final class SegmentUri {
    public final String uri;
    public final long start;
    public final long length;

    public SegmentUri(String uri, long start, long length) {
        this.uri = uri;
        this.start = start;
        this.length = length;
    }
}
