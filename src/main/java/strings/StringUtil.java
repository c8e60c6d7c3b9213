/*
 * Joins two strings; by Java concatenation a null argument becomes the text null.
 */
package strings;

public final class StringUtil {
    public static String concat(String first, String second) {
        return first + second;
    }
}
