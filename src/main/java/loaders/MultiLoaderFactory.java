package loaders;

/**
 * The registry that model loader factories are built for.
 */
public final class MultiLoaderFactory {
}
