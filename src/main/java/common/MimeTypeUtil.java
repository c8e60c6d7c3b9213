/*
 * A null type is not an image, and matching is case-sensitive, so "IMAGE/png" fails.
 */
package common;

/**
 * Checks on MIME types.
 */
public final class MimeTypeUtil {
    private MimeTypeUtil() {
    }

    public static boolean isImage(String mimeType) {
        return mimeType != null && mimeType.startsWith("image/");
    }
}
