/*
 * Factories receive the shared MultiLoaderFactory when asked to create their loader.
 */
package loaders;

/**
 * Builds a model loader.
 */
public interface ModelLoaderFactory {
    ModelLoader createAdapter(MultiLoaderFactory registry);
}
