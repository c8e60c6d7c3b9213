/*
 * Adapts a Source to java.util.function.Function: apply returns source.map of the element
 * unchanged, so its results follow the Source exactly.
 */
package fq;

import fp.Source;

/** Kind 26: maps an element through the source. */
public final class MappingFunction implements java.util.function.Function<Object, Object> {
    public final Source source;
    public final int kind;

    public MappingFunction(Source source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    public Object apply(Object element) {
        return source.map(element);
    }
}
