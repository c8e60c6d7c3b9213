/*
 * A non-instantiable holder of one helper; the list from listOf rejects add, remove and set with
 * UnsupportedOperationException.
 */
package listing;

import java.util.Collections;
import java.util.List;

public final class Lists {
    private Lists() {
    }

    /** A read-only list of the one element. */
    public static List listOf(Object element) {
        return Collections.singletonList(element);
    }
}
