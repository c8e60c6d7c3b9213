/*
 * A collection of annotations that can be iterated, searched by qualified name, or tested for
 * emptiness.
 */
package annotations;

import markers.MappedMarker;

import names.FqName;

public interface Annotations extends Iterable, MappedMarker {
    AnnotationDescriptor findAnnotation(FqName fqName);

    boolean hasAnnotation(FqName fqName);

    boolean isEmpty();
}
