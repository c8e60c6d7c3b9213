/*
 * Checks that only WrapLine's three constructor arguments take part in equals, hashCode and
 * toString, while startOffset, gap and lineIndex are free state outside them. It also checks that
 * the two-argument constructor keeps or drops mainSize by its flag.
 */
package layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class WrapLineTest {

    @Test
    public void wrapLineCountsAndCompares() {
        WrapLine line = new WrapLine(2, 120, 5);
        line.startOffset = 2;
        line.gap = 9;
        assertEquals(3, line.getLength());
        // lineIndex starts at -1 until set.
        assertEquals(-1, line.lineIndex);
        assertEquals(new WrapLine(2, 120, 5), line);
        assertEquals(new WrapLine(2, 120, 5).hashCode(), line.hashCode());
        assertNotEquals(new WrapLine(2, 121, 5), line);
        assertEquals("WrapLine(firstIndex=2, mainSize=120, itemCount=5)", line.toString());
    }

    @Test
    public void defaultsConstructorDropsMainSizeWhenFlagged() {
        assertEquals(new WrapLine(0, 80, 0), new WrapLine(80, 1));
        // Flag 1 keeps mainSize 80 and flag 2 zeroes it; firstIndex and itemCount start at 0
        // either way.
        assertEquals(new WrapLine(0, 0, 0), new WrapLine(80, 2));
    }
}
