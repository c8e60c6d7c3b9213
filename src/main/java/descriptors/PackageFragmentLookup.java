/*
 * Forwards a fragment lookup straight to the source and widens its List result to an Iterable.
 */
package descriptors;

import names.FqName;

public final class PackageFragmentLookup {
    private PackageFragmentLookup() {
    }

    /** The fragments that the source has for the package. */
    public static Iterable<Object> packageFragments(PackageFragmentSource source, FqName fqName) {
        return source.getPackageFragments(fqName);
    }
}
