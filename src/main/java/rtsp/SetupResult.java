package rtsp;

import com.adcolony.sdk.RtspSessionHeader;

/**
 * The reply to SETUP: the session it opened.
 */
public final class SetupResult {
    public final RtspSessionHeader session;
    public final int status;

    public SetupResult(RtspSessionHeader session, int status) {
        this.session = session;
        this.status = status;
    }
}
