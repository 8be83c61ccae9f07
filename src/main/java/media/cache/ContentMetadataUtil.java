package media.cache;

import android.net.Uri;

public final class ContentMetadataUtil {

    /**
     * Returns -1 when no length has been stored.
     */
    public static long getContentLength(InfoFragment cachedContentInfo) {
        return cachedContentInfo.getLong("exo_len", -1L);
    }

    /**
     * Returns null when no redirect has been stored.
     */
    public static Uri getRedirectedUri(InfoFragment cachedContentInfo) {
        String uriString = cachedContentInfo.getString("exo_redir", null);
        return uriString != null ? Uri.parse(uriString) : null;
    }
}
