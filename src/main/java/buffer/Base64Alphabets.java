package buffer;

import encoding.ByteStrings;

public abstract class Base64Alphabets {
    public static final byte[] BASE64_ALPHABET;
    public static final byte[] BASE64_URL_SAFE;

    static {
        // makes sure ByteString is initialized first
        ByteString empty = ByteString.EMPTY;
        // Standard Base64 alphabet: index 0 maps to 'A', 62 to '+', 63 to '/'.
        BASE64_ALPHABET = ByteStrings.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").data;
        // URL-safe alphabet: 62 maps to '-', 63 to '_'.
        BASE64_URL_SAFE = ByteStrings.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_").data;
    }
}
