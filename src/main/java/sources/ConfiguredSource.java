package sources;

import core.Source;

/**
 * A source made with a config and options.
 */
public final class ConfiguredSource implements Source {
    public final SourceConfig config;
    public final SourceOptions options;

    public ConfiguredSource(SourceConfig config, SourceOptions options) {
        this.config = config;
        this.options = options;
    }
}
