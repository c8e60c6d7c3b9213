/*
 * Subtitle decoder that hands its name and a media3 Mp4WebvttParser to ParserDecoder.
 */
package webvtt;

import androidx.media3.extractor.text.webvtt.Mp4WebvttParser;

public final class Mp4WebvttDecoder extends subtitle.ParserDecoder {
    public Mp4WebvttDecoder() {
        super("Mp4WebvttDecoder", new Mp4WebvttParser());
    }
}
