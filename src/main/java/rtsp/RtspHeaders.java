package rtsp;

import java.util.List;

import app.network.CallbackHub;
import collect.FrozenMultimap;
import headerstore.HeaderStore;

/**
 * The headers of an RTSP message, by their standard names, each with its values in order.
 */
public final class RtspHeaders {
    private static final String[] STANDARD_NAMES = {
        "Accept", "Allow", "Authorization", "Bandwidth", "Blocksize", "Cache-Control", "Connection",
        "Content-Base", "Content-Encoding", "Content-Language", "Content-Length", "Content-Location",
        "Content-Type", "CSeq", "Date", "Expires", "Location", "Proxy-Authenticate", "Proxy-Require",
        "Public", "Range", "RTP-Info", "RTCP-Interval", "Scale", "Session", "Speed", "Supported",
        "Timestamp", "Transport", "User-Agent", "Via", "WWW-Authenticate"
    };

    public final FrozenMultimap headerMap;

    /** Builds the headers collected by an RTSP header builder (a CallbackHub of kind 25). */
    public RtspHeaders(CallbackHub builder) {
        this.headerMap = new FrozenMultimap(((HeaderStore) builder.target).entries);
    }

    public FrozenMultimap asMultimap() {
        return headerMap;
    }

    /** The first value of the header, or null without one. */
    public String get(String name) {
        List<String> values = headerMap.get(convertToStandardName(name));
        return values.isEmpty() ? null : values.get(0);
    }

    /** Gives a known header name in its standard spelling, whatever its case; others stay as they are. */
    public static String convertToStandardName(String name) {
        for (String standard : STANDARD_NAMES) {
            if (standard.equalsIgnoreCase(name)) {
                return standard;
            }
        }
        return name;
    }

}
