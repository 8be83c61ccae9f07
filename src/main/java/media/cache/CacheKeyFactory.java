package media.cache;

/**
 * Factory for cache keys.
 */
@Deprecated
public interface CacheKeyFactory {
    /**
     * Default factory: uses the data spec's key, or its URI when no key is set.
     */
    public static final CacheKeyFactory DEFAULT = CacheKeyUtil::buildCacheKey;

    /**
     * Returns the key that identifies the data in the cache.
     */
    String buildCacheKey(com.google.android.exoplayer2.upstream.DataSpec dataSpec);
}
