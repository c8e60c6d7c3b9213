package buffer;

/**
 * The bytes held in memory by a buffered sink or source.
 */
public final class Buffer {
}
