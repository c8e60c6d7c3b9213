package scopes;

import java.util.List;

import descriptors.ClassDescriptor;

import storage.StorageManager;

/**
 * The member scope of a class whose functions are given by the subclass.
 */
public abstract class FunctionsScope {
    public final StorageManager storageManager;
    public final ClassDescriptor containingClass;

    public FunctionsScope(StorageManager storageManager, ClassDescriptor containingClass) {
        this.storageManager = storageManager;
        this.containingClass = containingClass;
    }

    /** The functions that the class declares. */
    public abstract List supertypes();
}
