/*
 * Makes the stream fetcher that UriLoader returns for a content uri.
 */
package loaders;

import android.net.Uri;

import fetchers.DataFetcher;

/**
 * Builds the fetcher of a content uri.
 */
public interface UriFetcherFactory {
    DataFetcher streamFromUri(Uri uri);
}
