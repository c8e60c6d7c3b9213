/*
 * Central state of one session, which MessageSender and the static accessors read and write. The
 * constructor splits the credentials out of the uri, creates the CSeq counter and builds the
 * sender. Each sent request waits in pendingRequests under its CSeq, and dispatchError routes
 * failures according to whether a description has arrived.
 */
package rtsp;

import android.net.Uri;
import android.util.SparseArray;

import java.util.List;

import events.Payload;
import events.ResponseHandler;
import playback.SessionException;
import shared.CodedPair;
import support.EventCallback;

/**
 * The state of one RTSP session: its uri and credentials, the requests waiting for a reply (by
 * CSeq) and the replies received. State -1 is uninitialised, 0 init, 1 ready, 2 playing.
 */
public final class RtspClient {
    public final String userAgent;
    public final EventCallback sessionListener;
    public final MessageChannel channel;
    /** code: the next CSeq; second: this client. */
    public final CodedPair sender;
    public Uri uri;
    public AuthUserInfo userInfo;
    public AuthInfo authInfo;
    public boolean authRequested;
    public int state = -1;
    public String sessionId;
    public Payload description;
    public List<?> supportedMethods;
    public ResponseHandler playResponse;
    /**
     * SparseArray keyed by CSeq. MessageSender puts each request here before writing it to the
     * channel.
     */
    private final SparseArray<RtspRequest> pendingRequests = new SparseArray<>();
    private final MessageSender messageSender;

    public RtspClient(Uri uri, String userAgent, EventCallback sessionListener, MessageChannel channel) {
        // Both calls take the original uri: the stored uri has its user info removed, while
        // userInfo keeps the credentials for Authorization headers.
        this.uri = RtspMessageUtil.removeUserInfo(uri);
        this.userInfo = RtspMessageUtil.parseUserInfo(uri);
        this.userAgent = userAgent;
        this.sessionListener = sessionListener;
        this.channel = channel;
        this.sender = new CodedPair(0, null, this);
        // The sender keeps a reference to this client and reads its counter, credentials and
        // channel on every send.
        this.messageSender = new MessageSender(this);
    }

    /**
     * These static accessors give code outside the class the live private objects, not copies.
     */
    public static SparseArray<RtspRequest> getPendingRequests(RtspClient client) {
        return client.pendingRequests;
    }

    public static Uri getSessionUri(RtspClient client) {
        return client.uri;
    }

    public static MessageSender getMessageSender(RtspClient client) {
        return client.messageSender;
    }

    /** Once the session is described an error stops playback; before that it fails preparation. */
    public static void dispatchError(RtspClient client, SessionException error) {
        // A non-null description decides between a playback error and a preparation error.
        if (client.description != null) {
            client.sessionListener.onPlaybackError(error);
        } else {
            String message = error.getMessage();
            // A null message is passed as an empty string, so the listener always receives a
            // non-null message.
            client.sessionListener.onPreparationError(message == null ? "" : message, error);
        }
    }
}
