/*
 * Three retention levels an annotation can have: runtime, binary, or source only.
 */
package annotations;

public enum AnnotationRetention {
    RUNTIME,
    BINARY,
    SOURCE;
}
