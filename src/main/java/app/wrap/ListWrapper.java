/*
 * Wraps a list with a MappingFunction built from the given source and code 26, and keeps the
 * source as well.
 */
package app.wrap;

import java.util.List;

import fp.Source;

import fq.MappingFunction;

public final class ListWrapper extends BaseListWrapper {
    public final Source source;

    public ListWrapper(List list, Source source) {
        super(list, new MappingFunction(source, 26));
        this.source = source;
    }
}
