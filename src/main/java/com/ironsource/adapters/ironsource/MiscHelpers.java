/*
 * Three separate helpers. appendNumberAndClose writes into the caller's builder, so the builder
 * keeps the added text: "a(" with 3 and ')' gives "a(3)". currentTimeMillis reads the clock
 * through a new Date.
 */
package com.ironsource.adapters.ironsource;

import androidx.media3.exoplayer.RendererCapabilities;

import java.util.Date;

/**
 * The app's own small text, time and capability helpers.
 */
public final class MiscHelpers {
    private MiscHelpers() {
    }

    /** Appends the number and the closing character, and returns the text. */
    public static String appendNumberAndClose(StringBuilder sb, int i, char c) {
        sb.append(i);
        sb.append(c);
        return sb.toString();
    }

    /** The current wall-clock time in milliseconds. */
    public static long currentTimeMillis() {
        return new Date().getTime();
    }

    /**
     * Packs a renderer's format, adaptive, tunneling and hardware-acceleration support into one
     * capabilities value (primary decoder, no audio offload).
     */
    public static int rendererCapabilities(int formatSupport, int adaptiveSupport, int tunnelingSupport, int hardwareAccelerationSupport) {
        // Decoder support and audio offload are fixed, so only the four given support values vary
        // between results.
        return RendererCapabilities.create(formatSupport, adaptiveSupport, tunnelingSupport,
                hardwareAccelerationSupport, RendererCapabilities.DECODER_SUPPORT_PRIMARY,
                RendererCapabilities.AUDIO_OFFLOAD_NOT_SUPPORTED);
    }
}
