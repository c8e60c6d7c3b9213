/*
 * Base for read-only lists; empty() returns one shared zero-length list cast to any element type,
 * which works because it holds no elements.
 */
package collect;

import java.util.AbstractList;

/**
 * A list that cannot change once built.
 */
public abstract class FrozenList<E> extends AbstractList<E> {
    private static final ArrayFrozenList<Object> EMPTY = new ArrayFrozenList<>(new Object[0]);

    @SuppressWarnings("unchecked")
    public static <E> ArrayFrozenList<E> empty() {
        return (ArrayFrozenList<E>) EMPTY;
    }
}
