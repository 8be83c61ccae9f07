package app.media.util;

import android.net.Uri;

public final class MediaUris {

    /**
     * Returns whether the given [uri] points to video
     * i.e. its is a media store uri and also contains video in its path segments
     */
    public static boolean isVideoUri(Uri uri) {
        return isMediaStoreUri(uri) && hasVideoSegment(uri);
    }

    /**
     * Returns whether both dimensions are set and fit within 512x384.
     */
    public static boolean isValidThumbnailSize(int width, int height) {
        // Integer.MIN_VALUE marks an unset dimension; for example 512x384 passes and 513x100
        // fails.
        return width != Integer.MIN_VALUE && height != Integer.MIN_VALUE
                && width <= 512 && height <= 384;
    }

    public static boolean hasVideoSegment(Uri uri) {
        // Matches a whole path segment equal to "video", not a substring.
        return uri.getPathSegments().contains("video");
    }

    /**
     * Returns whether the given [uri] points to an image
     * i.e. its is a media store uri and does NOT contain video in its path segments
     */
    public static boolean isImageUri(Uri uri) {
        // Any media store uri without a video segment counts as an image, including other media
        // types.
        return isMediaStoreUri(uri) && !hasVideoSegment(uri);
    }

    public static boolean isMediaStoreUri(Uri uri) {
        // Null or non-content uris are rejected, so the video and image checks are safe to call
        // with null.
        return uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }

}
