/*
 * Gives a function class scope its supertypes, chosen by the kind of the containing class
 * descriptor.
 */
package reflect.kinds;

import collections.EmptyList;

import descriptors.ClassDescriptor;

import java.util.List;

import listing.Lists;

import scopes.FunctionsScope;

import storage.StorageManager;

public final class FunctionSupertypes extends FunctionsScope {
    // The first kind yields a non-suspending function, the second a suspending one, all others none.
    @Override
    public final List supertypes() {
        // The containing class must be a FunctionClassDescriptor, or the cast throws
        // ClassCastException.
        FunctionClassDescriptor descriptor = (FunctionClassDescriptor)this.containingClass;
        // Ordinals follow FunctionKind's declaration order, 0 being Function and 1
        // SuspendFunction, so reordering that enum changes this result.
        int ordinal = descriptor.functionKind.ordinal();
        return ordinal != 0 ? ordinal != 1 ? EmptyList.INSTANCE : Lists.listOf(FunctionInvokeDescriptor.create(descriptor, true))
                : Lists.listOf(FunctionInvokeDescriptor.create(descriptor, false));
    }

    public FunctionSupertypes(StorageManager storageManager, ClassDescriptor classDescriptor) {
        super(storageManager, classDescriptor);
    }
}
