/*
 * Read-only view of one annotation: its source element, type, value arguments as a map, and
 * qualified name.
 */
package annotations;

import elements.SourceElement;

import java.util.Map;

import names.FqName;

import types.KotlinType;

public interface AnnotationDescriptor {
    SourceElement getSource();

    KotlinType getType();

    Map getAllValueArguments();

    FqName getFqName();
}
