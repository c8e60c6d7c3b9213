package buffer;

/**
 * Supplies bytes.
 */
public interface Source {
}
