/*
 * Builds the cache key for an ExoPlayer DataSpec, preferring an explicit key over the URI.
 * CacheKeyFactory.DEFAULT delegates to buildCacheKey.
 */
package media.cache;

public final class CacheKeyUtil {
    static {
        // Forces initialization of the default factory.
        CacheKeyFactory factory = CacheKeyFactory.DEFAULT;
    }

    public static String buildCacheKey(com.google.android.exoplayer2.upstream.DataSpec dataSpec) {
        return defaultCacheKey(dataSpec);
    }

    public static String defaultCacheKey(com.google.android.exoplayer2.upstream.DataSpec dataSpec) {
        // A spec with no key falls back to its URI string, so two keyless specs for the same URI
        // share one cache key.
        return dataSpec.key == null ? dataSpec.uri.toString() : dataSpec.key;
    }
}
