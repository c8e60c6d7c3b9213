/*
 * Base64 round trip over UTF-8 bytes using NO_WRAP, so encoded values never contain line breaks.
 */
package utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Encodes the user's values before they are stored in the preferences, and decodes them back. */
public class StringCodec {

    public String encode(String value) {
        // null and empty input both become "", so decode returns "" for either.
        if (value == null || value.isEmpty()) {
            return "";
        }
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public String decode(String value) {
        if (value == null || value.isEmpty()) {
            return "";
        }
        try {
            return new String(Base64.decode(value, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
