/*
 * Visitor for one annotation's arguments. Each named argument comes through one typed call, nested
 * annotations and arrays get a visitor of their own back, and visitEnd closes the annotation.
 */
package binaryclass;

import constants.ClassLiteralValue;
import names.ClassId;
import names.Name;

/**
 * Receives the arguments of an annotation in a class file, one call per argument.
 */
public interface AnnotationArgumentVisitor {
    void applyProperty(Name name, Object value);

    void onSetup(Name name, ClassLiteralValue literal);

    void visitNestedClass(Name name, ClassId classId, Name entryName);

    AnnotationArgumentVisitor resolveNothing(ClassId classId, Name name);

    ArrayArgumentVisitor createPartReader(Name name);

    void visitEnd();
}
