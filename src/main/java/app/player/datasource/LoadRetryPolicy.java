/*
 * Decides how ExoPlayer retries failed loads: it retries with a linear backoff, gives up at once
 * on errors that won't recover, and asks the player to exclude a track on fatal HTTP responses.
 * getMinimumLoadableRetryCount returns Integer.MAX_VALUE, so the loader's count limit never ends
 * retries. Only a TIME_UNSET delay from getRetryDelayMsFor stops them. isFatalHttpError is shared
 * by the delay and fallback decisions.
 */
package app.player.datasource;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistTracker;
import com.google.android.exoplayer2.upstream.DataSourceException;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.Loader;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;

import java.io.FileNotFoundException;
import java.io.IOException;

public class LoadRetryPolicy implements LoadErrorHandlingPolicy {

    @Override
    public void onLoadTaskConcluded(long elapsedSeconds) {
        LoadErrorHandlingPolicy.super.onLoadTaskConcluded(elapsedSeconds);
    }

    @Override
    public int getMinimumLoadableRetryCount(int dataType) {
        return Integer.MAX_VALUE;
    }

    /**
     * Only InvalidResponseCodeException with one of the listed codes counts as fatal. Timeouts,
     * other I/O errors and codes such as 502 return false and are retried.
     */
    public boolean isFatalHttpError(IOException e) {
        if (e instanceof HttpDataSource.InvalidResponseCodeException) {
            switch (((HttpDataSource.InvalidResponseCodeException)e).responseCode) {
                case 403:
                case 404:
                case 410:
                case 416:
                case 500:
                case 503:
                   return true;
            }
        }
        return false;
    }


    /**
     * Equals Long.MIN_VALUE + 1, the library's unset-time value. Returning it as a delay tells the
     * loader not to retry.
     */
    private static final long TIME_UNSET = -9223372036854775807L;
    private static final int BASE_RETRY_DELAY_MS = 1000;
    private static final int MAX_RETRY_DELAY_MS = 5000;
    @Override
    public long getRetryDelayMsFor(LoadErrorInfo loadErrorInfo) {
        IOException e = loadErrorInfo.exception;
        // Branches are checked in order. Missing files, blocked cleartext and out-of-range
        // positions never retry. Parser and unexpected loader errors fail at once when the load
        // has no media start time, and otherwise stop after the third error. Fatal HTTP codes stop
        // only when there is no media start time. Everything else falls through to the backoff.
        if (e instanceof FileNotFoundException
                || e instanceof HttpDataSource.CleartextNotPermittedException
                || DataSourceException.isCausedByPositionOutOfRange(e)) {
            // Do not retry if the FileDataSource or ContentDataSource throws a file not found
            // exception, or if cleartext HTTP traffic is not permitted.
            return TIME_UNSET;
        }

        else if (e instanceof ParserException || e instanceof Loader.UnexpectedLoaderException) {

            // Parser errors stop after errorCount exceeds 3, so the delays run 0, 1000 and 2000 ms.
            if (loadErrorInfo.mediaLoadData.mediaStartTimeMs == TIME_UNSET)
                return TIME_UNSET;
            else if (loadErrorInfo.errorCount > 3)
                return TIME_UNSET;
            else
                return Math.min((loadErrorInfo.errorCount - 1) * BASE_RETRY_DELAY_MS, MAX_RETRY_DELAY_MS);
        }

        else if (loadErrorInfo.mediaLoadData.mediaStartTimeMs == TIME_UNSET && isFatalHttpError(e))
            return TIME_UNSET;

        // The delay is (errorCount - 1) * 1000 capped at 5000: 1 gives 0 ms, 4 gives 3000 ms, and 7
        // or more gives 5000 ms.
        return Math.min((loadErrorInfo.errorCount - 1) * BASE_RETRY_DELAY_MS, MAX_RETRY_DELAY_MS);
    }

    /**
     * A non-fatal error gets a fallback only when an HLS playlist is stuck and type 2 is
     * available; that excludes it for 5 s. A fatal code prefers type 1 for 300,000 ms (5 min),
     * then type 2 for 60,000 ms. With neither available, null is returned and the error is left to
     * the retry delay.
     */
    @Override
    public FallbackSelection getFallbackSelectionFor(FallbackOptions loadErrorHandlingPolicy, LoadErrorInfo loadErrorInfo) {
        int trackType;
        long exclusionDurationMs;
        if (!isFatalHttpError(loadErrorInfo.exception)) {
            if (loadErrorInfo.exception instanceof HlsPlaylistTracker.PlaylistStuckException
                    && loadErrorHandlingPolicy.isFallbackAvailable(2)) {
                return new FallbackSelection(2, 5000L);
            }
            return null;
        } else if (loadErrorHandlingPolicy.isFallbackAvailable(1)) {
            trackType = 1;
            exclusionDurationMs = 300000L;
        }
        else if (loadErrorHandlingPolicy.isFallbackAvailable(2)) {
            trackType = 2;
            exclusionDurationMs = 60000L;
        }
        else {
            return null;
        }
        return new FallbackSelection(trackType, exclusionDurationMs);
    }

}
