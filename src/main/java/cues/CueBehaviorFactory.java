/*
 * Declares one lookup from a media3 Format to an integer cue code.
 */
package cues;

import androidx.media3.common.Format;

/**
 * Tells how the cues of a subtitle format replace each other: 1 merge, 2 replace.
 */
public interface CueBehaviorFactory {
    int subtitleKindFor(Format format);
}
