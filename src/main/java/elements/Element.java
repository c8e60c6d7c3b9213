package elements;

/**
 * An element that a renderer turns into text.
 */
public interface Element {
}
