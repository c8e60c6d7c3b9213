/*
 * Checked IOException subclass that can only be built through create, because the constructor is
 * private. The cause may be null.
 */
package parsing;

import java.io.IOException;

/**
 * Data that does not follow its format.
 */
public final class MalformedDataException extends IOException {
    private MalformedDataException(String message, Throwable cause) {
        super(message, cause);
    }

    public static MalformedDataException create(String message, Throwable cause) {
        return new MalformedDataException(message, cause);
    }
}
