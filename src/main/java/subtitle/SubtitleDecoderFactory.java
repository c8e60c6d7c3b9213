package subtitle;

import androidx.media3.common.Format;
import androidx.media3.extractor.text.SubtitleDecoder;

/**
 * Tells which subtitle formats can be decoded and makes the decoder for one.
 */
public interface SubtitleDecoderFactory {
    boolean supportsSubtitle(Format format);

    SubtitleDecoder createSubtitleDecoder(Format format);
}
