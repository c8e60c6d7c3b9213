/*
 * Describes a numbered function class by its kind and arity, both fixed at construction. Its type
 * constructor reports no supertypes and points back to this descriptor. FunctionInvokeDescriptor
 * reads arity to size its invoke function.
 */
package reflect.kinds;

import java.util.Collection;
import java.util.Collections;

import descriptors.ClassDescriptor;
import types.KotlinType;
import types.TypeConstructor;

/**
 * A numbered function class, such as Function2 or KSuspendFunction1.
 */
public final class FunctionClassDescriptor implements ClassDescriptor {
    public final FunctionKind functionKind;
    public final int arity;

    public FunctionClassDescriptor(FunctionKind functionKind, int arity) {
        this.functionKind = functionKind;
        this.arity = arity;
    }

    /** The supertypes of the numbered function classes are built in, so none are listed here. */
    @Override
    public TypeConstructor getTypeConstructor() {
        // Each call builds a new anonymous TypeConstructor, so two calls return distinct objects
        // that describe the same class.
        return new TypeConstructor() {
            @Override
            public Collection<KotlinType> getSupertypes() {
                return Collections.emptyList();
            }

            @Override
            public ClassDescriptor getDeclarationDescriptor() {
                return FunctionClassDescriptor.this;
            }
        };
    }
}
