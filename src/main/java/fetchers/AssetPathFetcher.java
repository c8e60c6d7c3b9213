/*
 * Opens one asset from the AssetManager and keeps the opened handle so that cleanup can close it
 * afterwards.
 */
package fetchers;

import android.content.res.AssetManager;

import java.io.Closeable;
import java.io.IOException;

/**
 * Opens an asset: kind 1 as an InputStream, kind 0 as an AssetFileDescriptor.
 */
public final class AssetPathFetcher implements DataFetcher {
    private final AssetManager assets;
    private final String path;
    private final int kind;
    private Closeable data;

    public AssetPathFetcher(AssetManager assets, String path, int kind) {
        this.assets = assets;
        this.path = path;
        this.kind = kind;
    }

    @Override
    public Object loadData() throws IOException {
        // Any kind other than 1, not just 0, opens a file descriptor.
        data = kind == 1 ? assets.open(path) : assets.openFd(path);
        return data;
    }

    @Override
    public void cleanup() {
        // Does nothing if loadData never ran or threw; errors from close are swallowed.
        if (data != null) {
            try {
                data.close();
            } catch (IOException ignored) {
            }
        }
    }
}
