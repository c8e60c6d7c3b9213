/*
 * Drives TaskRunnable, whose integer kind decides what run does with its two arguments. It can set
 * a one-shot provider, add to a lazy provider set, apply thread settings before a body, complete a
 * future from a callable, or make SDK calls. For kind 99 it passes received RTSP lines to a
 * ResponseHandler. Each test gets a fresh RtspClient from setUp, whose sender appends every
 * outgoing message to sent and whose listener records events. receive feeds one reply
 * synchronously, and pending registers the request that a reply's CSeq must match.
 */
package app.dispatch;

import static org.junit.Assert.*;

import android.net.Uri;
import android.os.Process;

import java.io.IOException;
import java.util.*;
import java.util.concurrent.ExecutionException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import app.network.CallbackHub;
import collect.FrozenListBuilder;
import concurrent.TaskFuture;
import concurrent.ThreadSettings;
import events.ResponseHandler;
import holders.Holder;
import inject.Provider;
import lantevik.allinone.video.HostRunner;
import playback.SessionException;
import rtsp.*;
import support.EventCallback;

@RunWith(HostRunner.class)
public class TaskRunnableTest {
    /**
     * One entry per outgoing message, holding its lines in send order.
     */
    private final List<List<String>> sent = new ArrayList<>();
    private final List<Object> events = new ArrayList<>();
    private RtspClient client;
    private ResponseHandler handler;

    @Before
    public void setUp() {
        EventCallback listener = new EventCallback() {
            @Override public void onSessionSetUp() { events.add("setUp"); }
            @Override public void onPlaybackError(SessionException error) { events.add(error); }
            @Override public void onPreparationError(String message, IOException cause) { events.add(message); }
        };
        // The user info lets the 401 test retry with credentials; request lines go out without it.
        client = new RtspClient(Uri.parse("rtsp://user:pw@host/s"), "UA", listener, sent::add);
        handler = new ResponseHandler(client);
    }

    private void receive(String... lines) {
        FrozenListBuilder<String> builder = new FrozenListBuilder<>();
        for (String line : lines) {
            builder.add(line);
        }
        new TaskRunnable(99, handler, builder.build()).run();
    }

    /**
     * Puts a request under cseq in the client's pending map, so a reply with that CSeq resolves to
     * this method code. Codes 4, 2 and 10 are OPTIONS, DESCRIBE and SETUP, as the Public parsing
     * below shows, and 5 is PAUSE, as the error text shows.
     */
    private void pending(int cseq, int method, String transport) {
        CallbackHub headers = new CallbackHub("UA", null, cseq);
        if (transport != null) {
            headers.addHeader("Transport", transport);
        }
        RtspClient.getPendingRequests(client).put(cseq, new RtspRequest(client.uri, method, headers.createVisitor(), ""));
    }

    @Test
    public void providerIsSetOnceAndHandlerToldOutsideTheLock() {
        List<Provider> told = new ArrayList<>();
        OptionalProvider optional = new OptionalProvider(told::add, OptionalProvider.EMPTY);
        Provider value = () -> "v";
        // Kind 0 provides the value and tells the handler once. The handler field is null
        // afterwards, and a second provide throws.
        new TaskRunnable(0, optional, value).run();
        assertEquals(Collections.singletonList(value), told);
        assertEquals("v", optional.get());
        assertNull(optional.handler);
        try {
            new TaskRunnable(0, optional, value).run();
            fail();
        } catch (IllegalStateException e) {
            assertEquals("provide() can be called only once.", e.getMessage());
        }
    }

    @Test
    public void lazySetQueuesUntilResolvedThenAddsValues() {
        ProviderSet set = new ProviderSet(Collections.singletonList(() -> "a"));
        // Before resolution, kind 1 only queues, giving two pending entries. get then yields both
        // values, and a provider added after get still appears in the result.
        new TaskRunnable(1, set, (Provider) () -> "b").run();
        assertEquals(2, set.pending.size());
        assertEquals(2, set.get().size());
        new TaskRunnable(1, set, (Provider) () -> "c").run();
        assertTrue(set.get().containsAll(Arrays.asList("a", "b", "c")));
    }

    @Test
    public void threadBodySetsPriorityThenRuns() {
        boolean[] ran = {false};
        // Kind 12 sets the settings' priority, 10, on the calling thread before running the body.
        new TaskRunnable(12, new ThreadSettings(10, null), (Runnable) () -> ran[0] = true).run();
        assertTrue(ran[0]);
        assertEquals(10, Process.getThreadPriority(Process.myTid()));
    }

    @Test
    public void futureGetsValueOrException() throws Exception {
        TaskFuture future = new TaskFuture();
        // Kind 13 completes the held future with the callable's result, or with its exception,
        // which get wraps in ExecutionException.
        new TaskRunnable(13, (java.util.concurrent.Callable<Object>) () -> 42, new Holder(future)).run();
        assertEquals(42, future.get());
        TaskFuture failed = new TaskFuture();
        new TaskRunnable(13, (java.util.concurrent.Callable<Object>) () -> {
            throw new IOException("x");
        }, new Holder(failed)).run();
        try {
            failed.get();
            fail();
        } catch (ExecutionException e) {
            assertEquals("x", e.getCause().getMessage());
        }
    }

    @Test
    public void inMobiActionsReachTheSdk() {
        com.inmobi.media.SdkCalls.calls.clear();
        // These 24 kinds, run with null arguments, yield 24 recorded SDK calls in exactly this
        // order.
        for (int kind : new int[] {2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 14, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28}) {
            new TaskRunnable(kind, null, null).run();
        }
        assertEquals(Arrays.asList("a_2.a(Context)", "a_2.a(JSONObject)", "a_2.a(kc_2)", "a_2.e.a", "b_2.a", "e_2.r",
                "e_2.n", "e_2.q", "e_2.v", "e_2.j", "a1_2.b", "gc_2.b", "h2_2.a", "h6_2.a", "h8_2.a", "ib_2.a", "j9_2.a",
                "k6_2.a", "o3_2.a", "s0_2.a", "t7_2.a", "tc.a", "z6_2.a", "z7_2.a"), com.inmobi.media.SdkCalls.calls);
    }

    @Test
    public void okRepliesReachTheListener() {
        RtspClient.getMessageSender(client).sendOptionsRequest(client.uri, null);
        // The request line drops the user info and is followed by User-Agent and CSeq 0, then the
        // blank separator line and an empty body.
        assertEquals(Arrays.asList("OPTIONS rtsp://host/s RTSP/1.0", "User-Agent: UA", "CSeq: 0", "", ""), sent.get(0));
        receive("RTSP/1.0 200 OK", "cseq: 0", "public: OPTIONS, DESCRIBE, SETUP", "", "");
        // The Public methods become codes in listed order even with lowercase header names, and
        // the matched request leaves the pending map.
        assertEquals(Arrays.asList(4, 2, 10), client.supportedMethods);
        assertEquals(0, RtspClient.getPendingRequests(client).size());

        pending(1, 2, null);
        // Header names are stored lowercased, and the body after the blank line is parsed as SDP.
        receive("RTSP/1.0 200 OK", "CSeq: 1", "Content-Type: application/sdp", "", "v=0", "s=Demo", "m=video 0 RTP/AVP 96");
        assertEquals("application/sdp", client.description.headers.get("content-type"));
        SessionDescription sdp = (SessionDescription) client.description.sessionDescription;
        assertEquals("Demo", sdp.sessionName);
        assertEquals(Collections.singletonList("video 0 RTP/AVP 96"), sdp.media);

        pending(2, 10, "RTP/AVP;unicast");
        // The session id is cut at ;timeout, the state becomes 1 and onSessionSetUp fires once.
        receive("RTSP/1.0 200 OK", "CSeq: 2", "Session: abc;timeout=30", "Transport: RTP/AVP;unicast", "", "");
        assertEquals("abc", client.sessionId);
        assertEquals(1, client.state);
        assertEquals(Collections.singletonList("setUp"), events);

        pending(3, 6, null);
        // npt=0.000-10.5 spans 10.5 s, so durationMs is 10500. The single RTP-Info url yields one
        // track timing, and the state moves to 2.
        receive("RTSP/1.0 200 OK", "CSeq: 3", "Range: npt=0.000-10.5",
                "RTP-Info: url=rtsp://host/s/track1;seq=7;rtptime=100", "", "");
        assertEquals(2, client.state);
        assertEquals(10500, client.playResponse.timing.durationMs);
        assertEquals(1, client.playResponse.trackTimings.size());
        pending(4, 6, null);
        // An RTP-Info value that does not parse gives an empty timing list rather than an error.
        receive("RTSP/1.0 200 OK", "CSeq: 4", "RTP-Info: junk", "", "");
        assertTrue(client.playResponse.trackTimings.isEmpty());
    }

    @Test
    public void unauthorizedRetriesOnceWithCredentials() {
        RtspClient.getMessageSender(client).sendOptionsRequest(client.uri, null);
        // The first 401 sets authRequested and resends at once with an Authorization header, so
        // sent holds two messages.
        receive("RTSP/1.0 401 Unauthorized", "CSeq: 0", "WWW-Authenticate: Basic realm=\"r\"", "", "");
        assertTrue(client.authRequested);
        assertEquals(2, sent.size());
        assertTrue(sent.get(1).contains("Authorization: Basic dXNlcjpwdw=="));
        // A 401 to the retried request is not retried again; it reaches the listener as the
        // message OPTIONS 401.
        receive("RTSP/1.0 401 Unauthorized", "CSeq: 1", "WWW-Authenticate: Basic realm=\"r\"", "", "");
        assertEquals(Collections.singletonList("OPTIONS 401"), events);
    }

    @Test
    public void redirectsSendOptionsToTheNewLocation() {
        // Starting from state 1 shows that a redirect resets the state to 0 before OPTIONS is sent
        // to the Location, whose user info moves into userInfo.
        client.state = 1;
        pending(0, 2, null);
        receive("RTSP/1.0 302 Move Temporarily", "CSeq: 0", "Location: rtsp://u2:p2@other/x", "", "");
        assertEquals(0, client.state);
        assertEquals("rtsp://other/x", client.uri.toString());
        assertEquals("u2", client.userInfo.username);
        assertEquals("OPTIONS rtsp://other/x RTSP/1.0", sent.get(0).get(0));
        pending(5, 2, null);
        // A redirect with no Location header is reported as an error instead of being followed.
        receive("RTSP/1.0 301 Move Permanently", "CSeq: 5", "", "");
        assertEquals(Collections.singletonList("Redirection without new location."), events);
    }

    @Test
    public void errorStatusesAndBadRepliesBecomeSessionErrors() {
        pending(0, 10, "RTP/AVP;unicast");
        // A SETUP reply that lacks a Transport header fails as a preparation error.
        receive("RTSP/1.0 200 OK", "CSeq: 0", "Session: abc", "", "");
        assertTrue(((String) events.get(0)).contains("Missing mandatory session or transport header"));
        client.description = new events.Payload(21, null, null);
        pending(1, 10, "RTP/AVP;unicast");
        // A 461 to an RTP/AVP SETUP surfaces as UnsupportedTransportException; the same status to
        // an RTP/AVP/TCP SETUP becomes a different error.
        receive("RTSP/1.0 461 Unsupported Transport", "CSeq: 1", "", "");
        assertTrue(events.get(1) instanceof UnsupportedTransportException);
        pending(2, 10, "RTP/AVP/TCP;unicast");
        receive("RTSP/1.0 461 Unsupported Transport", "CSeq: 2", "", "");
        assertFalse(events.get(2) instanceof UnsupportedTransportException);
        pending(3, 5, null);
        receive("RTSP/1.0 454 Session Not Found", "CSeq: 3", "", "");
        assertEquals("PAUSE 454", ((SessionException) events.get(3)).getMessage());
        // CSeq 9 matches no pending request, so the reply is dropped without adding an event.
        receive("RTSP/1.0 200 OK", "CSeq: 9", "", "");
        assertEquals(4, events.size());
    }

    @Test
    public void serverRequestIsAnswered405() {
        client.sessionId = "abc";
        // With the counter at 3, answering CSeq 7 moves it to 8, and a later CSeq 1 leaves it at
        // 8.
        client.sender.code = 3;
        // A server GET_PARAMETER is answered 405, echoing its CSeq and adding the current Session
        // id.
        receive("GET_PARAMETER rtsp://host/s RTSP/1.0", "CSeq: 7", "", "");
        assertEquals(Arrays.asList("RTSP/1.0 405 Method Not Allowed", "User-Agent: UA", "CSeq: 7", "Session: abc", "", ""),
                sent.get(0));
        assertEquals(8, client.sender.code);
        receive("GET_PARAMETER rtsp://host/s RTSP/1.0", "CSeq: 1", "", "");
        assertEquals(8, client.sender.code);
    }

    @Test
    public void taskKeyComparesCallbackAndSuccess() {
        TaskCallback callback = new TaskCallback() { };
        // Keys are equal only when both the callback instance and the success flag match, and
        // equal keys share a hash code.
        assertEquals(new TaskKey(callback, true), new TaskKey(callback, true));
        assertEquals(new TaskKey(callback, true).hashCode(), new TaskKey(callback, true).hashCode());
        assertFalse(new TaskKey(callback, true).equals(new TaskKey(callback, false)));
        assertFalse(new TaskKey(callback, true).equals(new TaskKey(new TaskCallback() { }, true)));
        assertSame(callback, new TaskKey(callback, false).callback);
    }
}
