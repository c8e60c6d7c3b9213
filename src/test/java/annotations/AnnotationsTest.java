/*
 * Checks that the deprecation argument names render as their plain identifiers through both
 * asString and toString. Also checks that the shared empty annotations instance reports itself
 * empty and, for any name, finds nothing, matches nothing and iterates nothing.
 */
package annotations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import names.FqName;

import org.junit.Test;

public class AnnotationsTest {

    @Test
    public void deprecatedNamesHoldTheArgumentNames() {
        assertEquals("replaceWith", DeprecatedNames.REPLACE_WITH.asString());
        assertEquals("message", DeprecatedNames.MESSAGE.asString());
        assertEquals("imports", DeprecatedNames.IMPORTS.toString());
    }

    @Test
    public void emptyAnnotationsFindNothing() {
        Annotations empty = EmptyAnnotationsHolder.EMPTY;
        FqName deprecated = new FqName("kotlin.Deprecated");
        assertTrue(empty.isEmpty());
        assertNull(empty.findAnnotation(deprecated));
        assertFalse(empty.hasAnnotation(deprecated));
        assertFalse(empty.iterator().hasNext());
    }
}
