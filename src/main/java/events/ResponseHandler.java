/*
 * Updates an RtspClient's fields as its replies arrive or, in its timing form, carries a PLAY
 * reply that onPlay stores on the client. The fields that a form does not use stay null. The
 * client's state becomes 1 on SETUP and on PAUSE, and 2 on PLAY.
 */
package events;

import java.util.List;

import collect.ArrayFrozenList;
import holders.Holder;
import rtsp.RtspClient;
import rtsp.RtspTiming;
import rtsp.SetupResult;

/**
 * Two roles: built on a client, it takes the replies to that client's requests; built on a timing,
 * it is a PLAY reply (the range and the RTP-Info timings).
 */
public final class ResponseHandler {
    public final RtspClient client;
    public final RtspTiming timing;
    public final List<?> trackTimings;

    public ResponseHandler(RtspClient client) {
        this.client = client;
        this.timing = null;
        this.trackTimings = null;
    }

    public ResponseHandler(RtspTiming timing, ArrayFrozenList<?> trackTimings) {
        this.client = null;
        this.timing = timing;
        this.trackTimings = trackTimings;
    }

    /**
     * Only meaningful on the client form; on a handler built from a timing, client is null and
     * every on* method throws NullPointerException.
     */
    public void onOptions(Holder supportedMethods) {
        // The holder's value must be a List or null, or the cast throws ClassCastException.
        client.supportedMethods = (List<?>) supportedMethods.value;
    }

    public void onDescribe(Payload description) {
        client.description = description;
    }

    /** The session is open and ready to play; the listener is told set-up is done. */
    public void onSetup(SetupResult result) {
        // The session id must be stored before the listener is called, so that the listener can
        // read it from the client.
        client.sessionId = result.session.sessionId;
        client.state = 1;
        client.sessionListener.onSessionSetUp();
    }

    public void onPlay(ResponseHandler playResponse) {
        client.state = 2;
        client.playResponse = playResponse;
    }

    public void onPause() {
        client.state = 1;
    }
}
