/*
 * Subtitle decoder that hands its name and a media3 TtmlParser to ParserDecoder.
 */
package ttml;

import androidx.media3.extractor.text.ttml.TtmlParser;

public final class TtmlDecoder extends subtitle.ParserDecoder {
    public TtmlDecoder() {
        super("TtmlDecoder", new TtmlParser());
    }
}
