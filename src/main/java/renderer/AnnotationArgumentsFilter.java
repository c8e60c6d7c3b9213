/*
 * Which annotation arguments a renderer shows: all, only non-synthesized ones, or none.
 */
package renderer;

public enum AnnotationArgumentsFilter {
    ALL,
    ONLY_NON_SYNTHESIZED,
    NONE;
}
