/*
 * Gathers elements in an ArrayList; build copies them into a fresh array, so later adds never
 * change a list already built.
 */
package collect;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects elements in order, then builds a frozen list of them.
 */
public final class FrozenListBuilder<E> {
    private final List<E> elements = new ArrayList<>();

    public FrozenListBuilder<E> add(E element) {
        elements.add(element);
        return this;
    }

    public ArrayFrozenList<E> build() {
        return new ArrayFrozenList<>(elements.toArray());
    }
}
