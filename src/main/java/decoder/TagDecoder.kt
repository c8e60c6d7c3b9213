/*
 * Builds a new media3 Id3Decoder on every call using the stored predicate; a null predicate
 * filters no frames, and an invalid tag header yields null.
 */
package decoder

import androidx.media3.common.Metadata
import androidx.media3.extractor.metadata.id3.Id3Decoder

/** Decodes one ID3 tag (header included) of the given size; frames the predicate rejects are skipped. */
class TagDecoder(private val framePredicate: Id3Decoder.FramePredicate?) {
    fun decode(size: Int, data: ByteArray): Metadata? = Id3Decoder(framePredicate).decode(data, size)
}
