/*
 * Opens a content uri through the ContentResolver and keeps the handle so that cleanup can close
 * it.
 */
package fetchers;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.Closeable;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Opens a content uri: kind 1 as an InputStream, kind 0 as a ParcelFileDescriptor.
 */
public final class UriFetcher implements DataFetcher {
    private final ContentResolver resolver;
    private final Uri uri;
    private final int kind;
    private Closeable data;

    public UriFetcher(ContentResolver resolver, Uri uri, int kind) {
        this.resolver = resolver;
        this.uri = uri;
        this.kind = kind;
    }

    @Override
    public Object loadData() throws IOException {
        // Any kind other than 1 opens a read-only descriptor in mode "r".
        data = kind == 1 ? resolver.openInputStream(uri) : resolver.openFileDescriptor(uri, "r");
        // Either open call may return null; this turns that case into FileNotFoundException, so
        // loadData never returns null.
        if (data == null) {
            throw new FileNotFoundException("Nothing opened for " + uri);
        }
        return data;
    }

    @Override
    public void cleanup() {
        // Skipped when nothing was opened; failures from close are ignored.
        if (data != null) {
            try {
                data.close();
            } catch (IOException ignored) {
            }
        }
    }
}
