/*
 * Adapts media3's PgsParser to the shared ParserDecoder under a fixed name.
 */
package decoders;

import androidx.media3.extractor.text.pgs.PgsParser;

public final class PgsDecoder extends subtitle.ParserDecoder {
    public PgsDecoder() {
        super("PgsDecoder", new PgsParser());
    }
}
