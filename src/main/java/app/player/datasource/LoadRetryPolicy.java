package app.player.datasource;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistTracker;
import com.google.android.exoplayer2.upstream.DataSourceException;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.Loader;
import com.google.android.exoplayer2.upstream.OooO0o_2;

import java.io.FileNotFoundException;
import java.io.IOException;

import playback.RetryHelper;

/**
 * Every dataType is allowed Integer.MAX_VALUE attempts, so only TIME_UNSET from the delay method
 * stops retrying.
 */
public class LoadRetryPolicy implements OooO0o_2 {

    @Override
    public void OooO00o(long elapsedSeconds) {
        RetryHelper.delay(this, elapsedSeconds);
    }

    @Override
    public int OooO0O0(int dataType) {
        return Integer.MAX_VALUE;
    }

    /**
     * This is true only for an InvalidResponseCodeException with status 403, 404, 410, 416, 500 or
     * 503. Any other exception returns false.
     */
    public boolean isFatalHttpError(IOException e) {
        if (e instanceof HttpDataSource.InvalidResponseCodeException) {
            switch (((HttpDataSource.InvalidResponseCodeException)e).OooO0oo) {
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
     * This value equals Long.MIN_VALUE + 1.
     */
    private static final long TIME_UNSET = -9223372036854775807L;
    private static final int BASE_RETRY_DELAY_MS = 1000;
    private static final int MAX_RETRY_DELAY_MS = 5000;
    @Override
    public long super__5(OooO0o_2.OooO00o_2 loadErrorInfo) {
        IOException e = loadErrorInfo.OooO00o;
        if (e instanceof FileNotFoundException
                || e instanceof HttpDataSource.CleartextNotPermittedException
                || DataSourceException.super__5(e)) {
            // Do not retry if the FileDataSource or ContentDataSource throws a file not found
            // exception, or if cleartext HTTP traffic is not permitted.
            return TIME_UNSET;
        }

        else if (e instanceof ParserException || e instanceof Loader.UnexpectedLoaderException) {

            // Parser errors stop after OooO0O0 exceeds 3, so the delays run 0, 1000 and 2000 ms.
            if (loadErrorInfo.ʻ.OooO0Oo == TIME_UNSET)
                return TIME_UNSET;
            else if (loadErrorInfo.OooO0O0 > 3)
                return TIME_UNSET;
            else
                return Math.min((loadErrorInfo.OooO0O0 - 1) * BASE_RETRY_DELAY_MS, MAX_RETRY_DELAY_MS);
        }

        else if (loadErrorInfo.ʻ.OooO0Oo == TIME_UNSET && isFatalHttpError(e))
            return TIME_UNSET;

        // The delay is (OooO0O0 - 1) * 1000 capped at 5000: 1 gives 0 ms, 4 gives 3000 ms, and 7
        // or more gives 5000 ms.
        return Math.min((loadErrorInfo.OooO0O0 - 1) * BASE_RETRY_DELAY_MS, MAX_RETRY_DELAY_MS);
    }

    @Override
    public OooO0o_2.u2bb_2 ʻ(OooO0o_2.super__2 loadErrorHandlingPolicy, OooO0o_2.OooO00o_2 loadErrorInfo) {
        int trackType;
        long exclusionDurationMs;
        // Non-fatal errors exclude nothing, except a stuck playlist, which excludes type 2 for
        // 5000 ms.
        if (!isFatalHttpError(loadErrorInfo.OooO00o)) {
            if (loadErrorInfo.OooO00o instanceof HlsPlaylistTracker.PlaylistStuckException
                    && loadErrorHandlingPolicy.super__5(2)) {
                return new OooO0o_2.u2bb_2(2, 5000L);
            }
            return null;
        } else if (loadErrorHandlingPolicy.super__5(1)) {
            trackType = 1;
            exclusionDurationMs = 300000L;
        }
        else if (loadErrorHandlingPolicy.super__5(2)) {
            trackType = 2;
            exclusionDurationMs = 60000L;
        }
        else {
            return null;
        }
        return new OooO0o_2.u2bb_2(trackType, exclusionDurationMs);
    }

}
