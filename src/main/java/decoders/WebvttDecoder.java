/*
 * Adapts media3's WebvttParser to the shared ParserDecoder under a fixed name.
 */
package decoders;

import androidx.media3.extractor.text.webvtt.WebvttParser;

public final class WebvttDecoder extends subtitle.ParserDecoder {
    public WebvttDecoder() {
        super("WebvttDecoder", new WebvttParser());
    }
}
