package elements;

/**
 * The source element that a declaration or an annotation use comes from.
 */
public interface SourceElement {
}
