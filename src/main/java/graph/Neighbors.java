/*
 * Supplies, for each node, the MappedClass entries that a depth-first walk visits next.
 */
package graph;

import classmap.MappedClass;

/**
 * The neighbours of a node in a depth-first walk.
 */
public interface Neighbors {
    Iterable<MappedClass> getSupertypeDescriptors(Object node);
}
