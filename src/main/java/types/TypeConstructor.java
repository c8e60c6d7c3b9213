/*
 * Each supertype's getConstructor gives another TypeConstructor, so a type hierarchy can be walked
 * upward from here.
 */
package types;

import java.util.Collection;

import descriptors.ClassDescriptor;

/**
 * The constructor of a type: the class that declares it and its direct supertypes.
 */
public interface TypeConstructor {
    Collection<KotlinType> getSupertypes();

    ClassDescriptor getDeclarationDescriptor();
}
