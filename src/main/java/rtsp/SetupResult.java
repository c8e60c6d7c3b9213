package rtsp;

import com.adcolony.sdk.l2_2;

/**
 * The reply to SETUP: the session it opened.
 */
public final class SetupResult {
    public final l2_2 session;
    public final int status;

    public SetupResult(l2_2 session, int status) {
        this.session = session;
        this.status = status;
    }
}
