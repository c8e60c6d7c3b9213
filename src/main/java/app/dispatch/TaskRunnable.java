/*
 * Runs one deferred action per instance: kind selects a switch case that casts target and argument
 * to that case's types and passes them on, so a pair that doesn't match the kind fails with
 * ClassCastException. Every kind from 0 through 28 has a case, and any other kind is treated as an
 * incoming RTSP message, with target as the ResponseHandler and argument as the message lines.
 * Responses are matched to pending requests by CSeq and turned into handler callbacks, a redirect,
 * one authenticated retry or a session error. Requests from the server get a 405 reply sent over
 * the client's channel. Kind 1 goes through deliver into a ProviderSet.
 */
package app.dispatch;

import android.app.ApplicationExitInfo;
import android.content.Context;
import android.net.Uri;
import android.os.StrictMode;
import android.view.WindowInsets;
import android.widget.RelativeLayout;

import com.adcolony.sdk.RtspSessionHeader;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.a1_2;
import com.inmobi.media.a9_2;
import com.inmobi.media.b2_2;
import com.inmobi.media.AdViewTracker;
import com.inmobi.media.d5_2;
import com.inmobi.media.f2_2;
import com.inmobi.media.f9_2;
import com.inmobi.media.g8_2;
import com.inmobi.media.gc_2;
import com.inmobi.media.h2_2;
import com.inmobi.media.h6_2;
import com.inmobi.media.h8_2;
import com.inmobi.media.ib_2;
import com.inmobi.media.j9_2;
import com.inmobi.media.k6_2;
import com.inmobi.media.kb_2;
import com.inmobi.media.kc_2;
import com.inmobi.media.o3_2;
import com.inmobi.media.qd_2;
import com.inmobi.media.s0_2;
import com.inmobi.media.t7_2;
import com.inmobi.media.tc;
import com.inmobi.media.z1_2;
import com.inmobi.media.z6_2;
import com.inmobi.media.z7_2;
import com.inmobi.media.z8_2;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;

import org.json.JSONObject;

import collect.ArrayFrozenList;
import collect.FrozenList;
import collect.FrozenListBuilder;
import collect.FrozenMultimap;
import common.Assertions;
import common.TextUtil;
import concurrent.TaskFuture;
import concurrent.ThreadSettings;
import events.Payload;
import events.ResponseHandler;
import futures.ResolvableFuture;
import holders.Holder;
import inject.DeferredHandler;
import inject.Provider;
import app.network.CallbackHub;
import parsing.MalformedDataException;
import playback.SessionException;
import rtsp.RtpInfo;
import rtsp.RtspClient;
import rtsp.RtspHeaders;
import rtsp.RtspMessageUtil;
import rtsp.RtspRequest;
import rtsp.RtspTiming;
import rtsp.SessionDescriptionParser;
import rtsp.SetupResult;
import rtsp.UnsupportedTransportException;
import shared.CodedPair;
import text.LineJoiner;

/**
 * Runs one of several deferred actions, chosen by {@code kind}, on a target and an argument.
 */
public final class TaskRunnable implements Runnable {

    /**
     * Read only by run; any value outside 0 through 28 makes run treat target and argument as an
     * RTSP handler and message.
     */
    public final int kind;
    /**
     * Cast per kind: kind 12 expects ThreadSettings here, kind 13 a Callable, kind 0 an
     * OptionalProvider, and the RTSP path a ResponseHandler.
     */
    public final Object target;
    /**
     * Also cast per kind; on the RTSP path it is the message lines: start line first, then
     * headers, an empty line and the body lines.
     */
    public final Object argument;

    public TaskRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Each case returns, so only an unmatched kind reaches the RTSP handling after the switch.
        switch (kind) {
            case 16: {
                String str = (String) target;
                Map map = (Map) argument;

                gc_2.b(str, map);
                return;
            }

            case 7: {
                // Kinds 7 through 11 all take the same controller type in target, each passing it
                // to a different static method with a different argument type.
                com.inmobi.ads.controllers.e_2 controller = (com.inmobi.ads.controllers.e_2) target;
                kc_2 publisherCallback = (kc_2) argument;

                com.inmobi.ads.controllers.e_2.r(controller, publisherCallback);
                return;
            }

            case 14: {
                com.inmobi.media.g_2 sdk = (com.inmobi.media.g_2) target;
                String mime = (String) argument;

                a1_2.b(sdk, mime);
                return;
            }

            case 12: {
                ThreadSettings handler = (ThreadSettings) target;
                Runnable runnable = (Runnable) argument;

                // The thread settings are applied to the current thread before the wrapped task
                // runs; this method doesn't restore the priority afterwards.
                android.os.Process.setThreadPriority(handler.priority);
                StrictMode.ThreadPolicy threadPolicy = handler.threadPolicy;
                // A null policy leaves the thread's current StrictMode policy in place.
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                runnable.run();
                return;
            }

            case 19: {
                // Only the argument is cast here; target passes through as a plain Object.
                h8_2.a(target, (h8_2) argument);
                return;
            }

            case 26: {
                // The reverse of kind 19: target is cast and argument passes uncast.
                tc.a((tc) target, argument);
                return;
            }

            case 20: {
                com.inmobi.media.ib_2.a((ib_2) target, (kb_2) argument);
                return;
            }

            case 21: {
                z8_2 config = (z8_2) target;
                a9_2 adConfig = (a9_2) argument;

                j9_2.a(config, adConfig);
                return;
            }

            case 22: {
                com.inmobi.media.k6_2.a((k6_2) target, (b2_2) argument);
                return;
            }

            case 10: {
                com.inmobi.ads.controllers.e_2 controller = (com.inmobi.ads.controllers.e_2) target;
                com.inmobi.ads.banner.a_2 banner = (com.inmobi.ads.banner.a_2) argument;

                com.inmobi.ads.controllers.e_2.v(controller, banner);
                return;
            }

            case 1: {
                // Kind 1 is handled in deliver, which queues or resolves the provider under the
                // set's lock.
                deliver();
                return;
            }

            case 0: {
                OptionalProvider p = (OptionalProvider) target;
                Provider result = (Provider) argument;

                // provide can succeed once only: the delegate must still be the EMPTY sentinel,
                // compared by reference before the lock is taken.
                if (p.delegate != OptionalProvider.EMPTY) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                DeferredHandler listener;

                // Handler and delegate change together under p's monitor, so code that
                // synchronizes on p never sees one changed without the other.
                synchronized (p) {
                    listener = p.handler;
                    p.handler = null;
                    p.delegate = result;
                }
                // The handler runs after the monitor is released, so its code does not hold p's
                // lock.
                listener.handle(result);
                return;
            }

            case 8: {
                com.inmobi.ads.controllers.e_2 controller = (com.inmobi.ads.controllers.e_2) target;
                AdMetaInfo adMetaInfo = (AdMetaInfo) argument;

                com.inmobi.ads.controllers.e_2.n(controller, adMetaInfo);
                return;
            }

            case 11: {
                com.inmobi.ads.controllers.e_2.j((com.inmobi.ads.controllers.e_2) target, (String) argument);
                return;
            }

            case 2: {
                Context context = (Context) target;
                com.inmobi.ads.controllers.a_2 controller = (com.inmobi.ads.controllers.a_2) argument;

                com.inmobi.ads.controllers.a_2.a(context, controller);
                return;
            }

            case 3: {
                com.inmobi.ads.controllers.a_2.a((com.inmobi.ads.controllers.a_2) target, (JSONObject) argument);
                return;
            }

            case 4: {
                com.inmobi.ads.controllers.a_2.a((com.inmobi.ads.controllers.a_2) target, (kc_2) argument);
                return;
            }

            case 5: {
                g8_2 signal = (g8_2) target;
                com.inmobi.ads.controllers.a_2 controller = (com.inmobi.ads.controllers.a_2) argument;

                com.inmobi.ads.controllers.a_2.e.a(signal, controller);
                return;
            }

            case 6: {
                com.inmobi.ads.controllers.b_2.a((com.inmobi.ads.controllers.b_2) target, (RelativeLayout) argument);
                return;
            }

            case 9: {
                com.inmobi.ads.controllers.e_2.q((com.inmobi.ads.controllers.e_2) target, (byte[]) argument);
                return;
            }

            case 13: {
                Callable callable = (Callable) target;
                // The holder's value is cast to TaskFuture, so it must be one.
                ResolvableFuture future = (TaskFuture) ((Holder) argument).value;

                // Whatever call returns, null included, completes the future, and any Exception
                // completes it exceptionally instead; an Error propagates out of run.
                try {
                    future.set(callable.call());
                } catch (Exception e) {
                    future.setException(e);
                }
                return;
            }

            case 15: {
                com.inmobi.media.AdViewTracker.recordEvent((AdViewTracker) target, (String) argument);
                return;
            }

            case 17: {
                com.inmobi.media.h2_2.a((f2_2) target, (d5_2) argument);
                return;
            }

            case 18: {
                com.inmobi.media.h6_2.a((h6_2) target, (f9_2) argument);
                return;
            }

            case 23: {
                o3_2.a((WindowInsets) target, (Context) argument);
                return;
            }

            case 24: {
                s0_2 monitor = (s0_2) target;
                android.app.ApplicationExitInfo exitInfo = (ApplicationExitInfo) argument;

                s0_2.a(monitor, exitInfo);
                return;
            }

            case 25: {
                z1_2 source = (z1_2) target;
                t7_2 tracker = (t7_2) argument;

                t7_2.a(source, tracker);
                return;
            }

            case 27: {
                z6_2 component = (z6_2) target;
                Context context = (Context) argument;

                z6_2.a(component, context);
                return;
            }

            case 28: {
                z7_2 tracker = (z7_2) target;
                qd_2 cylaLixEventList = (qd_2) argument;

                z7_2.a(tracker, cylaLixEventList);
                return;
            }
        }

        // An incoming RTSP message: either a response to a pending request, or a request
        // from the server, which is answered with 405.
        final ResponseHandler listener = (ResponseHandler) target;
        final List message = (FrozenList) argument;

        // The handler's client holds the pending requests, URI, authentication state and sender
        // used below.
        RtspClient session = (RtspClient) listener.client;

        // A start line that matches the status-line pattern marks a response; anything else must
        // match the request-line pattern or checkArgument rejects it.
        if (RtspMessageUtil.STATUS_LINE_PATTERN.matcher((CharSequence) message.get(0)).matches()) {
            // Process response.
            Matcher matcher = RtspMessageUtil.STATUS_LINE_PATTERN.matcher((CharSequence) message.get(0));
            Assertions.checkArgument(matcher.matches());
            String statusText = matcher.group(1);
            int status = Integer.parseInt(statusText);
            // The first empty line splits headers from body and must follow the start line;
            // [RTSP/1.0 200 OK, CSeq: 3, empty, v=0] gives index 2, headers [CSeq: 3] and body
            // v=0.
            int emptyLineIndex = message.indexOf("");
            Assertions.checkArgument(emptyLineIndex > 0);
            List headerLines = message.subList(1, emptyLineIndex);
            CallbackHub headerBuilder = new CallbackHub(25);
            headerBuilder.addHeaders(headerLines);
            RtspHeaders parsedHeaders = new RtspHeaders(headerBuilder);
            // Body lines are rejoined with the RTSP line separator.
            String body = new LineJoiner(RtspMessageUtil.LINE_SEPARATOR, 1)
                    .join(message.subList(emptyLineIndex + 1, message.size()));
            final CodedPair rtspMessage = new CodedPair(status, parsedHeaders, body);
            final RtspHeaders responseHeaders = (RtspHeaders) rtspMessage.first;

            // Everything up to here runs outside the try below, so a bad status line or a missing
            // or non-numeric CSeq throws out of run instead of reaching dispatchError.
            final String cseqHeader = responseHeaders.get("CSeq");
            Assertions.checkNotNull(cseqHeader);
            final int cseq = Integer.parseInt(cseqHeader);

            // A response whose CSeq has no pending request is dropped; a matched request is
            // removed before handling, so a repeated response with that CSeq is dropped too.
            final RtspRequest requestInfo = (RtspRequest) RtspClient.getPendingRequests(session).get(cseq);
            if (requestInfo == null) {
                return;
            }
            RtspClient.getPendingRequests(session).remove(cseq);
            final int statusCode = rtspMessage.code;
            final int method = requestInfo.method;

            try {
                // The status code picks the action; within 200, the original request's method code
                // decides which callback fires.
                switch (statusCode) {
                    case 200: // OK
                        switch (requestInfo.method) {
                            // These method codes need no callback on success.
                            case 1:
                            case 3:
                            case 7:
                            case 8:
                            case 9:
                            case 11:
                            case 12:
                                break;
                            case 2:
                                // Method 2 hands over the response headers with the body parsed as
                                // a session description.
                                listener.onDescribe(new Payload(21, responseHeaders,
                                        SessionDescriptionParser.parse((String) rtspMessage.second)));
                                break;
                            case 4:
                                // The parsed Public header, the list of methods the server
                                // supports, reaches the handler wrapped in a Holder.
                                listener.onOptions(new Holder(
                                        RtspMessageUtil.parsePublicHeader(responseHeaders.get("Public"))));
                                break;
                            case 5:
                                listener.onPause();
                                break;
                            case 6:
                                // A missing Range header falls back to RtspTiming.DEFAULT rather
                                // than failing.
                                final String rangeHeader = responseHeaders.get("Range");
                                final RtspTiming range =
                                        rangeHeader == null
                                                ? RtspTiming.DEFAULT
                                                : RtspTiming.parse(rangeHeader);

                                ArrayFrozenList playbackTimings;
                                // An absent or malformed RTP-Info header both give an empty list
                                // instead of a session error, so the play callback still fires.
                                try {
                                    final String rtpInfo = responseHeaders.get("RTP-Info");
                                    playbackTimings =
                                            rtpInfo == null
                                                    ? FrozenList.empty()
                                                    : RtpInfo.parseTrackTimings(RtspClient.getSessionUri(session), rtpInfo);
                                } catch (MalformedDataException e) {
                                    playbackTimings = FrozenList.empty();
                                }
                                listener.onPlay(new ResponseHandler(range, playbackTimings));
                                break;
                            case 10:
                                // Set up.
                                final String sessionHeader = responseHeaders.get("Session");
                                final String transportHeader = responseHeaders.get("Transport");
                                // Both headers are required, and a missing one becomes a session
                                // error through the catch below; only the Session header is parsed
                                // here.
                                if (sessionHeader == null || transportHeader == null) {
                                    throw MalformedDataException.create(
                                            "Missing mandatory session or transport header", null);
                                }
                                final RtspSessionHeader parsedSession = RtspMessageUtil.parseSessionHeader(sessionHeader);
                                listener.onSetup(new SetupResult(parsedSession, 1));
                                break;
                            // An unlisted method code throws IllegalStateException, which the
                            // catch below doesn't cover.
                            default:
                                throw new IllegalStateException();
                        }
                        break;
                    case 401: // STATUS_UNAUTHORIZED
                        // Credentials are retried at most once: only when user info is present and
                        // no authentication was requested before; otherwise the 401 becomes a
                        // session error.
                        if (session.userInfo != null && !session.authRequested) {
                            final String wwwAuthenticateHeader =
                                    RtspHeaders.convertToStandardName("WWW-Authenticate");
                            final FrozenList authenticateHeaders =
                                    responseHeaders.headerMap.get(wwwAuthenticateHeader);
                            if (authenticateHeaders.isEmpty()) {
                                throw MalformedDataException.create(
                                        "Missing WWW-Authenticate header in a 401 response.",
                                        null);
                            }
                            // Challenges are parsed in turn, and the first with scheme 2 is kept;
                            // with none, authInfo holds the last one parsed. For example, schemes
                            // 1 then 2 stop at the second.
                            for (int i = 0; i < authenticateHeaders.size(); i++) {
                                session.authInfo =
                                        RtspMessageUtil.parseAuthHeader(
                                                (String) authenticateHeaders.get(i));
                                if (session.authInfo.scheme == 2) {
                                    break;
                                }
                            }
                            // The last request is resent and authRequested is then set, so a
                            // second 401 takes the error branch.
                            RtspClient.getMessageSender(session).retryLastRequest();
                            session.authRequested = true;
                        } else {
                            RtspClient.dispatchError(
                                    session,
                                    new SessionException(
                                            RtspMessageUtil.methodToString(method)
                                                    + " "
                                                    + statusCode));
                        }
                        break;
                    case 301: // STATUS_MOVE_PERMANENTLY
                    case 302: // STATUS_MOVE_TEMPORARILY
                        // State -1 stays as it is; any other state drops back to 0 before the
                        // restart.
                        if (session.state != -1) {
                            session.state = 0;
                        }
                        final String locationHeader = responseHeaders.get("Location");
                        if (locationHeader == null) {
                            session.sessionListener.onPreparationError("Redirection without new location.", null);
                            return;
                        }
                        final Uri locationUri = Uri.parse(locationHeader);
                        // User info is split off the new location: the URI is stored without it,
                        // and the credentials are kept for a later 401.
                        session.uri = RtspMessageUtil.removeUserInfo(locationUri);
                        session.userInfo = RtspMessageUtil.parseUserInfo(locationUri);
                        // The session restarts with an OPTIONS request to the new URI under the
                        // existing session id.
                        RtspClient.getMessageSender(session).sendOptionsRequest(RtspClient.getSessionUri(session), session.sessionId);
                        break;
                    case 461: // STATUS_UNSUPPORTED_TRANSPORT
                        final String errorMessage =
                                RtspMessageUtil.methodToString(method) + " " + statusCode;
                        final String transport = requestInfo.headers.get("Transport");
                        Assertions.checkNotNull(transport);
                        // UnsupportedTransportException is used only when the failed request was
                        // method 10 and its Transport header lacked TCP; every other 461 becomes a
                        // plain SessionException.
                        RtspClient.dispatchError(
                                session,
                                requestInfo.method == 10 && !transport.contains("TCP")
                                        ? new UnsupportedTransportException(errorMessage)
                                        : new SessionException(errorMessage));
                        break;
                    default:
                        RtspClient.dispatchError(
                                session,
                                new SessionException(
                                        RtspMessageUtil.methodToString(method) + " " + statusCode));
                        break;
                }
            } catch (MalformedDataException | IllegalArgumentException e) {
                // Parse failures in the branches above, including NumberFormatException as a
                // subclass of IllegalArgumentException, become session errors instead of
                // propagating.
                RtspClient.dispatchError(session, new SessionException(e));
            }
            return;
        } else {
            // A request from the server: the method and URI come from the start line, and the CSeq
            // from the headers, which must come before an empty line.
            Matcher matcher = RtspMessageUtil.REQUEST_LINE_PATTERN.matcher((CharSequence) message.get(0));
            Assertions.checkArgument(matcher.matches());
            String methodText = matcher.group(1);
            RtspMessageUtil.parseMethod(methodText);
            String uriText = matcher.group(2);
            Uri.parse(uriText);
            int emptyLineIndex = message.indexOf("");
            Assertions.checkArgument(emptyLineIndex > 0);
            List headerLines = message.subList(1, emptyLineIndex);
            CallbackHub headerBuilder = new CallbackHub(25);
            headerBuilder.addHeaders(headerLines);
            RtspHeaders requestHeaders = headerBuilder.createVisitor();
            new LineJoiner(RtspMessageUtil.LINE_SEPARATOR, 1)
                    .join(message.subList(emptyLineIndex + 1, message.size()));
            final String cseqHeader = requestHeaders.get("CSeq");
            // The CSeq is echoed in the reply, and a missing or non-numeric value throws out of
            // run.
            final int cSeq = Integer.parseInt(cseqHeader);

            final CodedPair sender = session.sender;
            final RtspClient owner = (RtspClient) sender.second;
            // The reply is always 405 with an empty body, whatever the request; its headers carry
            // the owner's user agent, the session id and the received CSeq.
            final CodedPair response =
                    new CodedPair(
                            405,
                            new CallbackHub(
                                    owner.userAgent,
                                    owner.sessionId,
                                    cSeq)
                                    .createVisitor(), "");
            final RtspHeaders headers = (RtspHeaders) response.first;
            Assertions.checkArgument(headers.get("CSeq") != null);

            FrozenListBuilder builder = new FrozenListBuilder();
            String reason;
            // Maps the status code to its reason phrase; with the fixed 405 above, only Method Not
            // Allowed is reached.
            switch (response.code) {
                case 200:
                    reason = "OK";
                    break;
                case 400:
                    reason = "Bad Request";
                    break;
                case 401:
                    reason = "Unauthorized";
                    break;
                case 404:
                    reason = "Not Found";
                    break;
                case 405:
                    reason = "Method Not Allowed";
                    break;
                case 454:
                    reason = "Session Not Found";
                    break;
                case 455:
                    reason = "Method Not Valid In This State";
                    break;
                case 456:
                    reason = "Header Field Not Valid";
                    break;
                case 457:
                    reason = "Invalid Range";
                    break;
                case 461:
                    reason = "Unsupported Transport";
                    break;
                case 500:
                    reason = "Internal Server Error";
                    break;
                case 301:
                    reason = "Move Permanently";
                    break;
                case 302:
                    reason = "Move Temporarily";
                    break;
                case 505:
                    reason = "RTSP Version Not Supported";
                    break;
                default:
                    throw new IllegalArgumentException();
            }
            // Lines are the status line, one line per header value, an empty line, then the body;
            // code 405 gives RTSP/1.0 405 Method Not Allowed first.
            builder.add(TextUtil.format("%s %s %s", "RTSP/1.0", response.code, reason));
            final FrozenMultimap headers1 = headers.asMultimap();
            Iterator iterator = headers1.keySet().iterator();
            while (iterator.hasNext()) {
                final String name = (String) iterator.next();
                final FrozenList values = headers1.get(name);
                // A header with several values becomes several lines with the same name.
                for (int i = 0; i < values.size(); i++) {
                    builder.add(TextUtil.format("%s: %s", name, values.get(i)));
                }
            }
            builder.add("");
            builder.add((String) response.second);

            ArrayFrozenList lines = builder.build();
            owner.channel.send(lines);
            // sender.code only grows, to at least one past the received CSeq: code 5 with CSeq 7
            // gives 8, while code 9 with CSeq 7 stays 9.
            sender.code = Math.max(sender.code, cSeq + 1);

            return;
        }
    }

    /**
     * While values is null, the provider waits unresolved in pending; once values exists, the
     * provider's value is fetched with get and added directly. Both run under the set's monitor,
     * so get runs while that lock is held.
     */
    private void deliver() {
        ProviderSet p = (ProviderSet) target;
        Provider result = (Provider) argument;

        synchronized (p) {
            if (p.values == null) {
                p.pending.add(result);
            } else {
                p.values.add(result.get());
            }
        }
    }

}
