/*
 * Presents an array as a fixed-size, read-only list: get and size read it directly, and writes
 * fall to AbstractList, which throws UnsupportedOperationException.
 */
package collect;

/**
 * A frozen list over an array that nothing else holds.
 */
public final class ArrayFrozenList<E> extends FrozenList<E> {
    private final Object[] elements;

    ArrayFrozenList(Object[] elements) {
        this.elements = elements;
    }

    @SuppressWarnings("unchecked")
    @Override
    public E get(int index) {
        return (E) elements[index];
    }

    @Override
    public int size() {
        return elements.length;
    }
}
