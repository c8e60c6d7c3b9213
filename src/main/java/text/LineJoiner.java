/*
 * Writes each kept value through StringBuilder.append, with the separator only between kept
 * values.
 */
package text;

import java.util.Collection;

/**
 * Joins values with a separator; kind 1 skips null values.
 */
public final class LineJoiner {
    private final String separator;
    private final int kind;

    public LineJoiner(String separator, int kind) {
        this.separator = separator;
        this.kind = kind;
    }

    public String join(Collection<?> values) {
        StringBuilder builder = new StringBuilder();
        boolean first = true;
        for (Object value : values) {
            // With kind 1, ["a", null, "b"] and ", " give "a, b"; any other kind writes null as
            // "null", giving "a, null, b"; an empty collection gives "".
            if (value == null && kind == 1) {
                continue;
            }
            if (!first) {
                builder.append(separator);
            }
            builder.append(value);
            first = false;
        }
        return builder.toString();
    }
}
