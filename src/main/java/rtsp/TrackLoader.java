package rtsp;

/**
 * Loads one track and keeps how far it has buffered.
 */
public final class TrackLoader {
    public final TrackLoadInfo loadInfo;
    public long bufferedPositionUs;
    public boolean canceled;

    public TrackLoader(TrackLoadable loadable) {
        this.loadInfo = new TrackLoadInfo(loadable);
    }

    public void cancel() {
        canceled = true;
    }
}
