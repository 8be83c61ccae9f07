/*
 * Declares a string-keyed bitmap cache with get, put, peek, clear and key listing.
 */
package app.image.cache;

import android.graphics.Bitmap;

import java.util.Collection;

public interface BitmapCache {
    Bitmap get(String key);

    boolean put(String key, Bitmap value);

    Bitmap peek(String key);

    void clear();

    Collection<String> getKeys();
}
