/*
 * Pins the renderer option enums and ExcludedTypeAnnotations.EXCLUDED_ANNOTATIONS; the tests read
 * only static values, so they can run in either order.
 */
package renderer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import names.FqName;

import org.junit.Test;

public class RendererTest {

    @Test
    public void optionSetsKeepTheirOrder() {
        assertArrayEquals(new Object[]{AnnotationArgumentsFilter.ALL, AnnotationArgumentsFilter.ONLY_NON_SYNTHESIZED,
                AnnotationArgumentsFilter.NONE}, AnnotationArgumentsFilter.values());
        // Ordinal 2 is the third declared constant, so reordering the constants fails this.
        assertEquals(2, OverrideRenderingPolicy.RENDER_OPEN_OVERRIDE.ordinal());
        assertEquals(RenderingMode.DEBUG, RenderingMode.valueOf("DEBUG"));
    }

    @Test
    public void excludedTypeAnnotationsAreTheTwoInternalOnes() {
        // Size 2 together with the two contains checks pins the set to exactly these names; a
        // fresh FqName can only match through equals.
        assertEquals(2, ExcludedTypeAnnotations.EXCLUDED_ANNOTATIONS.size());
        assertTrue(ExcludedTypeAnnotations.EXCLUDED_ANNOTATIONS.contains(new FqName("kotlin.internal.NoInfer")));
        assertTrue(ExcludedTypeAnnotations.EXCLUDED_ANNOTATIONS.contains(new FqName("kotlin.internal.Exact")));
        assertFalse(ExcludedTypeAnnotations.EXCLUDED_ANNOTATIONS.contains(new FqName("kotlin.Deprecated")));
    }
}
