/*
 * Decodes SubRip subtitles by handing samples to a media3 SubripParser.
 */
package subrip;

import androidx.media3.extractor.text.subrip.SubripParser;

public final class SubripDecoder extends subtitle.ParserDecoder {
    public SubripDecoder() {
        super("SubripDecoder", new SubripParser());
    }
}
