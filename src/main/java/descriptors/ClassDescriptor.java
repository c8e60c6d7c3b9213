/*
 * Exposes a class's type constructor; implementers must supply only that method, since getOriginal
 * has a default.
 */
package descriptors;

import types.TypeConstructor;

/**
 * Describes a class.
 */
public interface ClassDescriptor {
    TypeConstructor getTypeConstructor();

    /** The descriptor before any substitution; a class that was not substituted is its own original. */
    default ClassDescriptor getOriginal() {
        return this;
    }
}
