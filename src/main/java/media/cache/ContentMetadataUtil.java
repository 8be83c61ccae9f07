/*
 * Reads the stored content length and redirect URI from ExoPlayer content metadata, under the keys
 * exo_len and exo_redir.
 */
package media.cache;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.cache.ContentMetadata;

public final class ContentMetadataUtil {

    public static long getContentLength(ContentMetadata cachedContentInfo) {
        // Returns -1 when no length is stored, the same value CacheSpan uses for open-ended
        // ranges.
        return cachedContentInfo.get("exo_len", -1L);
    }

    public static Uri getRedirectedUri(ContentMetadata cachedContentInfo) {
        String uriString = cachedContentInfo.get("exo_redir", (String) null);
        // Returns null when no redirect is stored.
        return uriString != null ? Uri.parse(uriString) : null;
    }
}
