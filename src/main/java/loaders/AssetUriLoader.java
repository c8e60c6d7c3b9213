/*
 * Turns an asset uri into a fetcher. The uri text must start with ASSET_PREFIX, which is cut off
 * before the rest of the path and the AssetManager go to the factory.
 */
package loaders;

import android.content.res.AssetManager;
import android.net.Uri;

import fetchers.DataFetcher;

/**
 * Loads "file:///android_asset/..." uris from the assets through the factory's fetcher.
 */
public final class AssetUriLoader implements ModelLoader {
    private static final String ASSET_PREFIX = "file:///android_asset/";

    public final int kind;
    private final AssetManager assets;
    private final AssetFetcherFactory factory;

    public AssetUriLoader(int kind, AssetManager assets, AssetFetcherFactory factory) {
        this.kind = kind;
        this.assets = assets;
        this.factory = factory;
    }

    @Override
    public DataFetcher buildFetcher(Object model) {
        // The model must be a Uri, or this cast throws ClassCastException.
        String uri = ((Uri) model).toString();
        if (!uri.startsWith(ASSET_PREFIX)) {
            throw new IllegalArgumentException("Not an asset uri: " + uri);
        }
        // A uri made of ASSET_PREFIX followed by img/a.png hands the factory img/a.png.
        return factory.openAsset(assets, uri.substring(ASSET_PREFIX.length()));
    }
}
