/*
 * Checks the value semantics of FixedLength, FixedPxLength, RelativeLength and SolidColor.
 * Equality and hashing follow the stored number, values of different classes are never equal, and
 * each class has a fixed toString form. No Android runtime is needed, so the class has no runner.
 */
package app.tasks;

import static org.junit.Assert.*;

import org.junit.Test;

public class LengthAndColorTest {
    @Test
    public void fixedLengthsCompareByTheirFloatBits() {
        // Comparing by float bits makes NaN equal to NaN and makes 0f differ from -0f, unlike ==.
        assertEquals(new FixedLength(2.5f), new FixedLength(2.5f));
        assertEquals(new FixedLength(2.5f).hashCode(), new FixedLength(2.5f).hashCode());
        assertEquals(new FixedLength(Float.NaN), new FixedLength(Float.NaN));
        assertNotEquals(new FixedLength(0f), new FixedLength(-0f));
        // The same value in two different classes is not equal, even though both print as
        // "Fixed(valuePx=...)".
        assertNotEquals(new FixedLength(2.5f), new FixedPxLength(2.5f));
        assertEquals("Fixed(valuePx=2.5)", new FixedLength(2.5f).toString());

        assertEquals(new FixedPxLength(4f), new FixedPxLength(4f));
        assertNotEquals(new FixedPxLength(4f), new FixedPxLength(4.5f));
        assertEquals("Fixed(valuePx=4.0)", new FixedPxLength(4f).toString());
    }

    @Test
    public void relativeLengthAndSolidColorCompareByValue() {
        assertEquals(new RelativeLength(0.5f), new RelativeLength(0.5f));
        // RelativeLength's hash is exactly Float.floatToIntBits of its value, and SolidColor's
        // hash is the color int itself.
        assertEquals(Float.floatToIntBits(0.5f), new RelativeLength(0.5f).hashCode());
        assertNotEquals(new RelativeLength(0.5f), new RelativeLength(0.25f));
        assertEquals("Relative(value=0.5)", new RelativeLength(0.5f).toString());

        assertEquals(new SolidColor(0xFF112233), new SolidColor(0xFF112233));
        assertEquals(0xFF112233, new SolidColor(0xFF112233).hashCode());
        assertNotEquals(new SolidColor(1), new SolidColor(2));
        assertNotEquals(new SolidColor(1), "Solid(color=1)");
        // The color prints as a signed decimal: 0xFF112233 read as an int is -15654349.
        assertEquals("Solid(color=-15654349)", new SolidColor(0xFF112233).toString());
    }
}
