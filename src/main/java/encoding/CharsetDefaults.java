/*
 * Caches the JVM default charset once, at class load, so later changes to the default go unseen.
 */
package encoding;

import java.nio.charset.Charset;

/**
 * The charset text is read with when none is given.
 */
public final class CharsetDefaults {
    public static final Charset DEFAULT = Charset.defaultCharset();

    private CharsetDefaults() {
    }
}
