package rtsp;

/**
 * A track's loadable, as held by its loader.
 */
public final class TrackLoadInfo {
    public final TrackLoadable loadable;

    public TrackLoadInfo(TrackLoadable loadable) {
        this.loadable = loadable;
    }
}
