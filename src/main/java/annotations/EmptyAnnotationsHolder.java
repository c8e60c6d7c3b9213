/*
 * Holds one shared EmptyAnnotations instance, created when the class loads, for reuse.
 */
package annotations;

public final class EmptyAnnotationsHolder {
    public static final EmptyAnnotations EMPTY = new EmptyAnnotations();
}
