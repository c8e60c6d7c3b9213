/*
 * Gets the path relative to the assets root, with the uri prefix already removed.
 */
package loaders;

import android.content.res.AssetManager;

import fetchers.DataFetcher;

/**
 * Builds the fetcher of an asset path.
 */
public interface AssetFetcherFactory {
    DataFetcher openAsset(AssetManager assets, String path);
}
