package app.media.util;

import android.database.Cursor;
import android.net.Uri;

/**
 * Abstracts cursor lookup so callers need not hold a ContentResolver.
 */
public interface MediaCursorQuery {

    /**
     * Returns a cursor for the given uri.
     */
    Cursor queryCursor(Uri uri);

}
