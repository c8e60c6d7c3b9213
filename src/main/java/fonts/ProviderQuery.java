/*
 * Callers query a uri with a projection and selection arguments, then release the provider through
 * close.
 */
package fonts;

import android.database.Cursor;
import android.net.Uri;

/**
 * Queries a font provider; close() releases it.
 */
public interface ProviderQuery {
    Cursor query(Uri uri, String[] projection, String[] selectionArgs);

    void close();
}
