package rtsp;

import android.os.Handler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import playback.SessionException;

/**
 * The media period of an RTSP stream: its track loaders, its client and the errors met.
 */
public final class StreamPeriod {
    public final RtspClient client;
    public final Handler handler;
    public final List<TrackLoader> trackLoaders = new ArrayList<>();
    public boolean prepared;
    public boolean usingTcp;
    public int portBindRetries;
    public IOException preparationError;
    public SessionException playbackError;

    public StreamPeriod(RtspClient client, Handler handler) {
        this.client = client;
        this.handler = handler;
    }

    /** The smallest buffered position of the loaders still running, or 0 without any. */
    public long getBufferedPositionUs() {
        long position = Long.MAX_VALUE;
        for (TrackLoader loader : trackLoaders) {
            if (!loader.canceled) {
                position = Math.min(position, loader.bufferedPositionUs);
            }
        }
        return position == Long.MAX_VALUE ? 0L : position;
    }

    /** Switches the period to RTP over TCP: the running loaders stop and the client sets up again. */
    public static void retryWithTcp(StreamPeriod period) {
        period.usingTcp = true;
        for (TrackLoader loader : period.trackLoaders) {
            loader.cancel();
        }
        period.client.state = 0;
    }
}
