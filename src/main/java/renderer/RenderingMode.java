/*
 * Rendering styles: pretty, debug, or none.
 */
package renderer;

public enum RenderingMode {
    PRETTY,
    DEBUG,
    NONE;
}
