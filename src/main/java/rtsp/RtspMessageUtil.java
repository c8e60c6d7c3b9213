package rtsp;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.adcolony.sdk.RtspSessionHeader;

import collect.FrozenList;
import collect.FrozenListBuilder;
import common.TextUtil;
import parsing.MalformedDataException;

/**
 * Reads and writes the parts of RTSP messages: start lines, methods, Session, Public and
 * WWW-Authenticate headers, and user info in uris.
 */
public final class RtspMessageUtil {
    public static final Pattern REQUEST_LINE_PATTERN = Pattern.compile("([A-Z_]+) (.*) RTSP/1\\.0");
    public static final Pattern STATUS_LINE_PATTERN = Pattern.compile("RTSP/1\\.0 (\\d+) (.+)");
    public static final String LINE_SEPARATOR = "\r\n";

    private static final String[] METHODS = {
        "", "ANNOUNCE", "DESCRIBE", "GET_PARAMETER", "OPTIONS", "PAUSE", "PLAY", "PLAY_NOTIFY", "RECORD",
        "REDIRECT", "SETUP", "SET_PARAMETER", "TEARDOWN"
    };
    private static final Pattern SESSION_HEADER_PATTERN =
            Pattern.compile("([\\w$\\-_.+]+)(?:;\\s?timeout=(\\d+))?");
    private static final Pattern BASIC_PATTERN = Pattern.compile("Basic realm=\"([^\"\\x00-\\x08\\x0A-\\x1f\\x7f]+)\"");
    private static final Pattern DIGEST_PATTERN = Pattern.compile(
            "Digest realm=\"([^\"\\x00-\\x08\\x0A-\\x1f\\x7f]+)\",\\s?(?:domain=\"(.+)\",\\s?)?"
                    + "nonce=\"([^\"\\x00-\\x08\\x0A-\\x1f\\x7f]+)\"(?:,\\s?opaque=\"([^\"\\x00-\\x08\\x0A-\\x1f\\x7f]+)\")?");
    private static final long DEFAULT_TIMEOUT_MS = 60_000L;

    private RtspMessageUtil() {
    }

    /** "DESCRIBE" for 2 and so on; 0 (unset) or an unknown code throws. */
    public static String methodToString(int method) {
        if (method <= 0 || method >= METHODS.length) {
            throw new IllegalStateException();
        }
        return METHODS[method];
    }

    public static int parseMethod(String method) {
        for (int i = 1; i < METHODS.length; i++) {
            if (METHODS[i].equals(method)) {
                return i;
            }
        }
        throw new IllegalArgumentException();
    }

    /** The methods a Public header lists, as method codes; none without the header. */
    public static FrozenList<Integer> parsePublicHeader(String publicHeader) {
        FrozenListBuilder<Integer> builder = new FrozenListBuilder<>();
        if (publicHeader != null) {
            for (String method : publicHeader.split(",\\s?")) {
                builder.add(parseMethod(method.trim()));
            }
        }
        return builder.build();
    }

    /** "id;timeout=30" gives the id and 30 s; without a timeout, 60 s. */
    public static RtspSessionHeader parseSessionHeader(String headerValue) throws MalformedDataException {
        Matcher matcher = SESSION_HEADER_PATTERN.matcher(headerValue);
        if (!matcher.matches()) {
            throw MalformedDataException.create(headerValue, null);
        }
        long timeoutMs = DEFAULT_TIMEOUT_MS;
        if (matcher.group(2) != null) {
            try {
                timeoutMs = Integer.parseInt(matcher.group(2)) * 1000L;
            } catch (NumberFormatException e) {
                throw MalformedDataException.create(headerValue, e);
            }
        }
        return new RtspSessionHeader(matcher.group(1), timeoutMs);
    }

    public static AuthInfo parseAuthHeader(String headerValue) throws MalformedDataException {
        Matcher matcher = DIGEST_PATTERN.matcher(headerValue);
        if (matcher.find()) {
            return new AuthInfo(2, matcher.group(1), matcher.group(3),
                    matcher.group(4) == null ? "" : matcher.group(4));
        }
        matcher = BASIC_PATTERN.matcher(headerValue);
        if (matcher.matches()) {
            return new AuthInfo(1, matcher.group(1), "", "");
        }
        throw MalformedDataException.create("Invalid WWW-Authenticate header " + headerValue, null);
    }

    /** The user name and password of "rtsp://user:pass@host/...", or null without them. */
    public static AuthUserInfo parseUserInfo(Uri uri) {
        String userInfo = uri.getUserInfo();
        if (userInfo == null || !userInfo.contains(":")) {
            return null;
        }
        String[] parts = userInfo.split(":", 2);
        return new AuthUserInfo(parts[0], parts[1]);
    }

    public static Uri removeUserInfo(Uri uri) {
        if (uri.getUserInfo() == null) {
            return uri;
        }
        String authority = uri.getEncodedAuthority();
        int at = authority.lastIndexOf('@');
        return uri.buildUpon().encodedAuthority(authority.substring(at + 1)).build();
    }

    /** The lines of a request: start line, one line a header value, a blank line, then the body. */
    public static List<String> serializeRequest(RtspRequest request) {
        List<String> lines = new ArrayList<>();
        lines.add(TextUtil.format("%s %s %s", methodToString(request.method), request.uri, "RTSP/1.0"));
        for (String name : request.headers.asMultimap().keySet()) {
            for (String value : request.headers.asMultimap().get(name)) {
                lines.add(TextUtil.format("%s: %s", name, value));
            }
        }
        lines.add("");
        lines.add(request.body);
        return lines;
    }
}
