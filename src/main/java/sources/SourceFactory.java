/*
 * Makes a Source, either with no arguments or from a config and options.
 */
package sources;

import core.Source;

public interface SourceFactory {
    Source createDefault();

    Source create(SourceConfig config, SourceOptions options);
}
