/*
 * Names sit at even indices, and each value follows right after its name.
 */
package httpheaders;

import java.util.ArrayList;
import java.util.List;

/**
 * HTTP headers being built: names and values alternating.
 */
public final class HeadersBuilder {
    public final List<String> namesAndValues = new ArrayList<>();
}
