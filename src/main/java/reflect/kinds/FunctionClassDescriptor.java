package reflect.kinds;

import descriptors.ClassDescriptor;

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
}
