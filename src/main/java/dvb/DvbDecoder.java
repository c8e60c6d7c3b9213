/*
 * Adapts media3's DvbParser, built from the given initialization data, to the shared
 * ParserDecoder.
 */
package dvb;

import androidx.media3.extractor.text.dvb.DvbParser;

import java.util.List;

public final class DvbDecoder extends subtitle.ParserDecoder {
    public DvbDecoder(List<byte[]> initializationData) {
        super("DvbDecoder", new DvbParser(initializationData));
    }
}
