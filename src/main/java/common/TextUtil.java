/*
 * Always formats with Locale.US, so decimals use a dot: %.1f of 2.5 gives "2.5".
 */
package common;

import java.util.Locale;

/**
 * Text formatting that does not depend on the device's locale.
 */
public final class TextUtil {
    private TextUtil() {
    }

    public static String format(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }
}
