package fonts;

/**
 * Gives typefaces.
 */
public interface TypefaceProvider {
}
