package rtsp;

import upstream.Loadable;

/**
 * Loads the RTP data of one track.
 */
public final class TrackLoadable implements Loadable {
    public final MediaTrack track;

    public TrackLoadable(MediaTrack track) {
        this.track = track;
    }
}
