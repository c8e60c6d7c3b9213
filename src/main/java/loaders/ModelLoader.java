/*
 * Each implementation decides the model type it accepts and casts to it.
 */
package loaders;

import fetchers.DataFetcher;

/**
 * Turns a model (a uri) into the fetcher of its data.
 */
public interface ModelLoader {
    DataFetcher buildFetcher(Object model);
}
