/*
 * Static helpers. fetchResponse turns a request's fields, plus an optional image file as Base64,
 * into one URL-encoded form through appendField. It hands the form to post, which sends it with
 * HttpURLConnection and reads the reply as UTF-8. The other helpers stand alone: video link ids
 * and thumbnails, view counts, an ad adapter error, and the rethrowing of fatal errors.
 */
package app.utils;

import android.util.Base64;

import com.google.android.gms.ads.AdError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import config.AppConfig;
import network.ApiRequest;

/** Static helpers: the backend call, video-site ids and thumbnails, view counts, and error plumbing. */
public final class AppUtils {

    /**
     * Group 1 is the 11-character id after youtu.be/, embed/, shorts/, v/ or a watch query. In a
     * watch query, v= may follow other parameters, as in t=5&v=.
     */
    private static final Pattern YOUTUBE_ID = Pattern.compile(
            "(?:youtu\\.be/|youtube\\.com/(?:watch\\?(?:.*&)?v=|embed/|shorts/|v/))([A-Za-z0-9_-]{11})");
    /**
     * The site prefix is optional, so any run of five or more digits matches, even in text that is
     * not a Vimeo link.
     */
    private static final Pattern VIMEO_ID = Pattern.compile("(?:vimeo\\.com/(?:video/)?)?(\\d{5,})");

    /**
     * Posts the request as a form (ApiRequest.fields(), plus the image file Base64-encoded as
     * "image") to AppConfig.serverUrl and returns the body; "" when the server can't be reached.
     */
    public static String fetchResponse(ApiRequest request) {
        try {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> field : request.fields().entrySet()) {
                appendField(form, field.getKey(), field.getValue());
            }
            if (request.file != null && request.file.exists()) {
                appendField(form, "image", Base64.encodeToString(Files.readAllBytes(request.file.toPath()), Base64.NO_WRAP));
            }
            // Any IOException, including a failed file read, yields "". The JSON-parsing tasks
            // then report that as "0".
            return post(AppConfig.serverUrl, "application/x-www-form-urlencoded", form.toString());
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /** Posts a body to the url and returns the response body. */
    public static String post(String url, String contentType, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // 15 s to connect and 30 s per read; when either runs out, a SocketTimeoutException,
            // which is an IOException, is thrown.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", contentType + "; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            // From status 400 up, the error stream is read, so the server's error body is returned
            // instead of getInputStream throwing.
            try (InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                if (in == null) {
                    return "";
                }
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                return bytes.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }

    private static void appendField(StringBuilder form, String name, String value) throws IOException {
        if (form.length() > 0) {
            form.append('&');
        }
        // Name and value are both URL-encoded, so a space becomes '+' and '&' becomes %26; pairs
        // join as a=1&b=2.
        form.append(URLEncoder.encode(name, "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
    }

    /** The 11-character id of a YouTube link ("" when there is none). */
    public static String getYoutubeId(String url) {
        // find takes the first match anywhere in the text; null, or no match, gives "".
        Matcher matcher = YOUTUBE_ID.matcher(url == null ? "" : url);
        return matcher.find() ? matcher.group(1) : "";
    }

    /** The thumbnail of a Vimeo video given by its link or id; other values are returned as they are. */
    public static String getVimeoThumbnail(String value) {
        Matcher matcher = VIMEO_ID.matcher(value == null ? "" : value);
        // "vimeo.com/123456" and "123456" both give the thumbnail for 123456. Null, or text
        // without five digits in a row, is returned unchanged.
        return matcher.find() ? "https://vumbnail.com/" + matcher.group(1) + ".jpg" : value;
    }

    /** A view count as shown in the lists: 999, 1.2K, 3.4M. */
    public static String formatViews(Integer views) {
        // One decimal, rounded half up, with a dot: 1234 gives "1.2K", 2500000 gives "2.5M", and
        // 999 stays "999".
        if (views < 1000) {
            return String.valueOf(views);
        }
        if (views < 1000000) {
            return String.format(Locale.US, "%.1fK", views / 1000.0);
        }
        return String.format(Locale.US, "%.1fM", views / 1000000.0);
    }

    /** The mediation adapter's error for an ad SDK failure. */
    public static AdError createAdapterError(int code, String message) {
        return new AdError(code, message, "com.google.ads.mediation.pangle");
    }

    /** Rethrows the errors that no stream may swallow. */
    public static void throwIfFatal(Throwable t) {
        // Any other throwable returns normally, so the caller decides what to do with it.
        if (t instanceof VirtualMachineError) {
            throw (VirtualMachineError) t;
        }
        if (t instanceof LinkageError) {
            throw (LinkageError) t;
        }
    }
}
