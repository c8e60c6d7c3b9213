/*
 * Lets subclasses report their length through getSize; size is final and only forwards to it.
 */
package collections;

import java.util.AbstractList;

/**
 * A read-only list whose subclasses give the size through getSize().
 */
public abstract class BaseList extends AbstractList {
    public abstract int getSize();

    @Override
    public final int size() {
        return getSize();
    }
}
