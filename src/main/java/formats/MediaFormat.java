/*
 * An immutable holder; callers test drmInitData for null to tell protected content from clear
 * content.
 */
package formats;

/**
 * A media format; drmInitData is null for clear content.
 */
public final class MediaFormat {
    public final Object drmInitData;

    public MediaFormat(Object drmInitData) {
        this.drmInitData = drmInitData;
    }
}
