/*
 * Both getters run a one-column query on the uri, read the first row and close the cursor in
 * finally, even when reading throws. context and uri must be set before either getter is called.
 */
package storage;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

/**
 * Reads a content uri's display name and size through the content resolver.
 */
public class UriSizeResolver {
    public Context context;
    public Uri uri;

    public long getSize() {
        Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.SIZE}, null, null, null);
        if (cursor == null)
            return 0;
        try {
            // A missing row and a null size both yield 0, the same as a query that returns no
            // cursor.
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public String getName() {
        Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor == null)
            return uri.getLastPathSegment();
        try {
            // When the provider gives no name, the uri's last path segment is used instead, and
            // that segment may itself be null.
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getString(0) : uri.getLastPathSegment();
        } finally {
            cursor.close();
        }
    }
}
