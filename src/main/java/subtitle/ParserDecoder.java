/*
 * Subclasses choose the decoder name and the parser; decode clears the parser when told to reset,
 * then turns each sample into a legacy Subtitle.
 */
package subtitle;

import androidx.media3.extractor.text.SimpleSubtitleDecoder;
import androidx.media3.extractor.text.Subtitle;
import androidx.media3.extractor.text.SubtitleParser;

/**
 * A subtitle decoder that hands each sample to a media3 subtitle parser.
 */
public abstract class ParserDecoder extends SimpleSubtitleDecoder {
    private final SubtitleParser parser;

    protected ParserDecoder(String name, SubtitleParser parser) {
        super(name);
        this.parser = parser;
    }

    @Override
    protected Subtitle decode(byte[] data, int length, boolean reset) {
        // A reset drops parser state left from earlier samples, as after a flush.
        if (reset) {
            this.parser.reset();
        }
        // Parses just the first length bytes from offset 0, since the array may be longer.
        return this.parser.parseToLegacySubtitle(data, 0, length);
    }
}
