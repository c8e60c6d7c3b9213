/*
 * A pass-through loader: buildFetcher casts the model to Uri, throwing ClassCastException for
 * anything else, and returns the factory's fetcher for it.
 */
package loaders;

import android.net.Uri;

import fetchers.DataFetcher;

/**
 * Loads content uris through the factory's fetcher.
 */
public final class UriLoader implements ModelLoader {
    private final UriFetcherFactory factory;

    public UriLoader(UriFetcherFactory factory) {
        this.factory = factory;
    }

    @Override
    public DataFetcher buildFetcher(Object model) {
        return factory.streamFromUri((Uri) model);
    }
}
