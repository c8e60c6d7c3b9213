/*
 * Supplies a shared encoder that writes one value to the given stream with Java serialization.
 */
package encoding;

import java.io.ObjectOutputStream;

import serialization.Encoder;

public final class Encoders {
    /** Writes a value with Java serialization; a value that is not Serializable fails with an IOException. */
    public static final Encoder ENCODER = (value, out) -> {
        // A new ObjectOutputStream on every call writes its own stream header each time; it is
        // never closed, so the caller keeps ownership of out.
        ObjectOutputStream objects = new ObjectOutputStream(out);
        objects.writeObject(value);
        // Without the flush, block data still buffered in the object stream might never reach out.
        objects.flush();
    };

    private Encoders() {
    }
}
