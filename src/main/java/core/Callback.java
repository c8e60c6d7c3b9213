/*
 * Groups three lifecycle calls with a parser that turns the stream loaded for a URI into an object
 * and may fail with IOException.
 */
package core;

import android.net.Uri;

import androidx.media3.datasource.DataSourceInputStream;

import java.io.IOException;

/**
 * Lifecycle calls and the parser of a loaded stream.
 */
public interface Callback {
    void clear();

    void reset();

    void release();

    Object parse(Uri uri, DataSourceInputStream stream) throws IOException;
}
