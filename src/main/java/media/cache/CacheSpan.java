/*
 * A range of cached content for one key, given by start position, length and an optional file. A
 * length of -1 marks an open-ended range, and a span with no file is a hole. Spans sort by key,
 * then by position.
 */
package media.cache;

import java.io.File;

@Deprecated
public class CacheSpan implements Comparable<CacheSpan> {

    public final String key;
    public final long position;
    public final long length;
    public final boolean isCached;
    public final File file;
    public final long lastTouchTimestamp;

    public CacheSpan(String key, long position, long length, long lastTouchTimestamp, File file) {
        this.key = key;
        this.position = position;
        this.length = length;
        // Whether the span is cached is decided only by whether a file was given.
        isCached = file != null;
        this.file = file;
        this.lastTouchTimestamp = lastTouchTimestamp;
    }

    public boolean isHole() {
        return !isCached;
    }

    public boolean isOpenEnded() {
        return length == -1L;
    }

    @Override
    public String toString() {
        return "[" + position + ", " + length + "]";
    }

    @Override
    public int compareTo(CacheSpan other) {
        if (!key.equals(other.key)) {
            return key.compareTo(other.key);
        }
        long startOffsetDiff = position - other.position;
        // The long difference is reduced to -1, 0 or 1 rather than cast to int, because a cast
        // could flip or lose the sign.
        return startOffsetDiff == 0 ? 0 : ((startOffsetDiff < 0) ? -1 : 1);
    }

}
