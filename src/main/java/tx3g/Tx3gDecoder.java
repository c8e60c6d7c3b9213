/*
 * Subtitle decoder that passes its initialization data to a media3 Tx3gParser, which ParserDecoder
 * runs under this name.
 */
package tx3g;

import androidx.media3.extractor.text.tx3g.Tx3gParser;

import java.util.List;

public final class Tx3gDecoder extends subtitle.ParserDecoder {
    public Tx3gDecoder(List<byte[]> initializationData) {
        super("Tx3gDecoder", new Tx3gParser(initializationData));
    }
}
