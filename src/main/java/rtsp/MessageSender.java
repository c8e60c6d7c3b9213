/*
 * Every outgoing request goes through one send path that shares state with RtspClient: the CSeq
 * counter, the pending requests, the credentials and the channel. The sender keeps the last
 * request so that retryLastRequest can resend it under a new CSeq.
 */
package rtsp;

import android.net.Uri;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.network.CallbackHub;
import common.Assertions;

/**
 * Sends a client's requests: each gets the next CSeq, waits in the pending requests and is
 * written to the channel. With a challenge received it carries an Authorization header.
 */
public final class MessageSender {
    private final RtspClient client;
    private RtspRequest lastRequest;

    MessageSender(RtspClient client) {
        this.client = client;
    }

    public void sendOptionsRequest(Uri uri, String sessionId) {
        send(uri, 4, sessionId);
    }

    public void retryLastRequest() {
        // Throws unless send has run before. The resend keeps the uri and method but takes the
        // client's current session id and a new CSeq, and it gains an Authorization header once a
        // challenge is stored.
        Assertions.checkNotNull(lastRequest);
        send(lastRequest.uri, lastRequest.method, client.sessionId);
    }

    private void send(Uri uri, int method, String sessionId) {
        // Post-increment: with the counter at 3, this request is CSeq 3 and the next one is 4.
        int cseq = client.sender.code++;
        CallbackHub builder = new CallbackHub(client.userAgent, sessionId, cseq);
        // Authorization needs both the uri's credentials and a received challenge. If either is
        // missing, the request goes out without the header.
        if (client.userInfo != null && client.authInfo != null) {
            builder.addHeader("Authorization", authorization(uri, method));
        }
        RtspRequest request = new RtspRequest(uri, method, builder.createVisitor(), "");
        // The request is recorded under its CSeq before it is written, so a reply matched by CSeq
        // can find it.
        RtspClient.getPendingRequests(client).put(cseq, request);
        lastRequest = request;
        client.channel.send(RtspMessageUtil.serializeRequest(request));
    }

    private String authorization(Uri uri, int method) {
        AuthUserInfo user = client.userInfo;
        AuthInfo auth = client.authInfo;
        // Any scheme other than 2 gets Basic: the username and password joined by a colon, encoded
        // as UTF-8, then Base64 without line breaks.
        if (auth.scheme != 2) {
            String plain = user.username + ":" + user.password;
            return "Basic " + Base64.encodeToString(plain.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        }
        // Digest as in HTTP Digest authentication without qop. HA1 hashes the user, realm and
        // password, HA2 hashes the method name and uri, and the response hashes HA1, the nonce and
        // HA2.
        String ha1 = md5(user.username + ":" + auth.realm + ":" + user.password);
        String ha2 = md5(RtspMessageUtil.methodToString(method) + ":" + uri);
        String response = md5(ha1 + ":" + auth.nonce + ":" + ha2);
        String header = "Digest username=\"" + user.username + "\", realm=\"" + auth.realm + "\", nonce=\""
                + auth.nonce + "\", uri=\"" + uri + "\", response=\"" + response + "\"";
        // opaque must be non-null, and an empty one is left out of the header.
        return auth.opaque.isEmpty() ? header : header + ", opaque=\"" + auth.opaque + "\"";
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x renders each byte as two lowercase hex digits, negative bytes included, so
                // the 16-byte digest becomes 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this only wraps the checked exception.
            throw new IllegalStateException(e);
        }
    }
}
