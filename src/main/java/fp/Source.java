/*
 * MappingFunction delegates each apply call to this single mapping method.
 */
package fp;

/** Gives the value that stands for an element. */
public interface Source {
    Object map(Object element);
}
