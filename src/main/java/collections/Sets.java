/*
 * Builds a read-only, insertion-ordered set from an array; repeats after the first are dropped, so
 * [a, b, a] gives [a, b].
 */
package collections;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class Sets {
    private Sets() {
    }

    /** The elements of the array, in order, without repeats. */
    public static Set toSet(Object[] elements) {
        return Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList(elements)));
    }
}
