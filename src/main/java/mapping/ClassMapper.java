/*
 * Callers must null-check the MappedClass returned for each descriptor.
 */
package mapping;

import classmap.MappedClass;
import descriptors.ClassDescriptor;

/**
 * Maps a class to the platform's class, or null when it has none.
 */
public interface ClassMapper {
    MappedClass mapClass(ClassDescriptor descriptor);
}
