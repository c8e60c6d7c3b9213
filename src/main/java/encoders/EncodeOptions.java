package encoders;

/**
 * Options given to an encoder.
 */
public final class EncodeOptions {
}
