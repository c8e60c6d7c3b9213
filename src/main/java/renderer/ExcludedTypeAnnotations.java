/*
 * Constant set holding two qualified annotation names from kotlin.internal, NoInfer and Exact,
 * built once when the class initializes.
 */
package renderer;

import collections.Sets;

import java.util.Set;

import names.FqName;

public abstract class ExcludedTypeAnnotations {
    public static final Set EXCLUDED_ANNOTATIONS = Sets.toSet(new FqName[]{new FqName("kotlin.internal.NoInfer"),
            new FqName("kotlin.internal.Exact")});
}
