/*
 * Decodes SSA subtitles by handing samples to a media3 SsaParser built from the given
 * initialization data.
 */
package ssa;

import androidx.media3.extractor.text.ssa.SsaParser;

import java.util.List;

public final class SsaDecoder extends subtitle.ParserDecoder {
    public SsaDecoder(List<byte[]> initializationData) {
        super("SsaDecoder", new SsaParser(initializationData));
    }
}
