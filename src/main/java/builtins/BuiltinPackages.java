/*
 * Keeps the package names kotlin, kotlin.coroutines and kotlin.reflect as static constants; the
 * private constructor blocks instances.
 */
package builtins;

import names.FqName;

/**
 * The packages of the built-in function classes.
 */
public final class BuiltinPackages {
    public static final FqName builtInsPackage = new FqName("kotlin");
    public static final FqName coroutinesPackage = new FqName("kotlin.coroutines");
    public static final FqName reflectPackage = new FqName("kotlin.reflect");

    private BuiltinPackages() {
    }
}
