/*
 * Every method answers with a constant: no annotation is found, none is present, the set is empty,
 * and the iterator yields nothing.
 */
package annotations;

import java.util.Collections;
import java.util.Iterator;

import names.FqName;

/**
 * Annotations that hold nothing: every lookup misses.
 */
public final class EmptyAnnotations implements Annotations {
    @Override
    public AnnotationDescriptor findAnnotation(FqName fqName) {
        return null;
    }

    @Override
    public boolean hasAnnotation(FqName fqName) {
        return false;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public Iterator iterator() {
        return Collections.emptyIterator();
    }
}
