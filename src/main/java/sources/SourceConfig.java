package sources;

/**
 * The settings a source is made with.
 */
public final class SourceConfig {
    public static final SourceConfig DEFAULT = new SourceConfig();
}
