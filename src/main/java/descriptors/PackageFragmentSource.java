/*
 * Declares one lookup that returns a list of untyped fragments for an FqName.
 */
package descriptors;

import java.util.List;

import names.FqName;

/** Gives the package fragments (declarations read from one source) of a package. */
public interface PackageFragmentSource {
    List<Object> getPackageFragments(FqName fqName);
}
