/*
 * Built only through create. It copies the class's arity into valueParameterCount at construction,
 * so a class of arity 2 gives an invoke with two value parameters. isSuspend is stored as given
 * and does not depend on the class's kind.
 */
package reflect.kinds;


/**
 * The invoke function of a numbered function class: as many value parameters as the class's arity.
 */
public final class FunctionInvokeDescriptor {

    public final FunctionClassDescriptor containingClass;
    public final boolean isSuspend;
    public final int valueParameterCount;

    private FunctionInvokeDescriptor(FunctionClassDescriptor containingClass, boolean isSuspend) {
        this.containingClass = containingClass;
        this.isSuspend = isSuspend;
        this.valueParameterCount = containingClass.arity;
    }

    public static FunctionInvokeDescriptor create(FunctionClassDescriptor functionClass, boolean isSuspend) {
        return new FunctionInvokeDescriptor(functionClass, isSuspend);
    }
}
