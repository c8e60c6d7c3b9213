/*
 * Lists four function kinds, each pairing a package name with a class-name prefix that classIdFor
 * joins to an arity.
 */
package reflect.kinds;

import builtins.BuiltinPackages;
import builtins.KindRegistry;

import names.FqName;
import names.Name;

public enum FunctionKind {

    Function(BuiltinPackages.builtInsPackage, "Function"),
    SuspendFunction(BuiltinPackages.coroutinesPackage, "SuspendFunction"),
    KFunction(BuiltinPackages.reflectPackage, "KFunction"),
    KSuspendFunction(BuiltinPackages.reflectPackage, "KSuspendFunction");

    public static final KindRegistry entries = new KindRegistry(4);

    public final FqName supertype;
    public final String prefix;

    FunctionKind(FqName packageName, String prefix){
        // The supertype field holds the package name given for the constant.
        this.supertype = packageName;
        this.prefix = prefix;
    }

    public final Name classIdFor(int arity){
        // Appends the arity in decimal to the prefix, e.g. KFunction with arity 2 gives the name
        // KFunction2.
        return Name.identifier(this.prefix + arity);
    }
}
