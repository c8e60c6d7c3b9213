/*
 * Pairs a package name with a class name relative to it. It does not override equals, so two
 * instances compare by identity.
 */
package names;

/**
 * Identifies a class by its package and its name relative to that package.
 */
public final class ClassId {
    public final FqName packageFqName;
    public final FqName relativeClassName;

    public ClassId(FqName packageFqName, FqName relativeClassName) {
        this.packageFqName = packageFqName;
        this.relativeClassName = relativeClassName;
    }
}
