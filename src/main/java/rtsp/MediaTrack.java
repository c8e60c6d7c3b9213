/*
 * Immutable holder of one track's control uri.
 */
package rtsp;

import android.net.Uri;

/**
 * One media track of an RTSP session, with its control uri.
 */
public final class MediaTrack {
    public final Uri uri;

    public MediaTrack(Uri uri) {
        this.uri = uri;
    }
}
