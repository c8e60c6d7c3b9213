/*
 * Gets each array element through visit, then visitEnd.
 */
package binaryclass;

/**
 * Receives the elements of an array argument of an annotation in a class file.
 */
public interface ArrayArgumentVisitor {
    void visit(Object value);

    void visitEnd();
}
