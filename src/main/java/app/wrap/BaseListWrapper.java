/*
 * Presents a list through a mapping applied on every read: get(i) returns
 * mapping.apply(list.get(i)), and size follows the source list. AbstractList's add and set throw
 * UnsupportedOperationException.
 */
package app.wrap;

import java.util.AbstractList;
import java.util.List;

import fq.MappingFunction;

/** Read-only view of a list whose elements are mapped when read. */
public abstract class BaseListWrapper extends AbstractList<Object> {
    public final List list;
    public final MappingFunction mapping;

    public BaseListWrapper(List list, MappingFunction mapping) {
        this.list = list;
        this.mapping = mapping;
    }

    @Override
    public Object get(int index) {
        return mapping.apply(list.get(index));
    }

    @Override
    public int size() {
        return list.size();
    }
}
