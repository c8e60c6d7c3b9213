package sources;

/**
 * Options passed with a source's config.
 */
public final class SourceOptions {
}
