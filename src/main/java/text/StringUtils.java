package text;

/**
 * String helpers of the main screen.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static String concat(String a, String b, String c, String d) {
        return a + b + c + d;
    }
}
