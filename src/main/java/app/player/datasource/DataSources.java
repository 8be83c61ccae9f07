/*
 * Lazily builds process-wide ExoPlayer objects and keeps them in static fields: a database
 * provider, a download cache under the files directory, an HTTP data source factory and a
 * cache-backed data source factory. It also builds load controls chosen by buffer mode.
 * getCacheDataSourceFactory pulls the rest together: it takes the HTTP factory, wraps it in a
 * DefaultDataSource factory, and reads through the download cache, which in turn needs the files
 * directory and the database provider. Each getter is synchronized on the class and creates its
 * object once. Later calls return that object and ignore their arguments.
 */
package app.player.datasource;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;

import java.io.File;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

import app.player2.VideoBufferModes;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.upstream.DefaultAllocator;

public final class DataSources {

    public static File filesDir;

    /**
     * Holds the database provider that stores the download cache's index; getCache fills it on
     * first use.
     */
    public static DatabaseProvider sharedCache;
    public static Cache downloadCache;

    /*
     * Returns the shared cache instance, creating it on first use.
     */
    public synchronized static DatabaseProvider getCache(Context context) {
        if (sharedCache == null)
            sharedCache = new StandaloneDatabaseProvider(context);

        return sharedCache;
    }

    /**
     * Returns total device memory divided by 18, so 3,000,000,000 bytes gives 166,666,666. It
     * returns 500,000,000 when no ActivityManager is available, and -1 when the context is null or
     * the API level is below 16, the level where totalMem appeared.
     */
    public static int getCacheSize(Context context) {
        if (context != null && Build.VERSION.SDK_INT >= 16) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            if (activityManager != null) {
                activityManager.getMemoryInfo(mi);
                return (int) (mi.totalMem / 18L);
            } else {
                return 500*1000000;
            }
        } else {
            return -1;
        }
    }


    /**
     * SimpleCache allows only one instance per directory, so this single static instance is the
     * only one built here. The no-op evictor never removes entries on its own.
     */
    public synchronized static Cache getDownloadCache(Context context) {
        if (downloadCache == null) {
            File downloadContentDirectory = new File(getFilesDirectory(context), "downloads");
            downloadCache = new com.google.android.exoplayer2.upstream.cache.SimpleCache(downloadContentDirectory, new NoOpCacheEvictor(), getCache(context));
        }
        return downloadCache;
    }

    /**
     * Returns the app's external files directory, falling back to internal storage.
     * The directory is resolved only once.
     */
    public synchronized static File getFilesDirectory(Context context) {
        if (filesDir == null) {
            filesDir = context.getExternalFilesDir(null);
            if (filesDir == null)
                filesDir = context.getFilesDir();
        }
        return filesDir;
    }


    /**
     * Arguments to setBufferDurationsMs are min buffer, max buffer, buffer before playback and
     * buffer before resuming after a rebuffer, all in ms. A null bufferMode throws
     * NullPointerException at the switch. Unlisted modes keep the library defaults.
     */
    public static DefaultLoadControl buildLoadControl(Context context, VideoBufferModes bufferMode) {
         DefaultLoadControl.Builder builder = new DefaultLoadControl.Builder();
         switch (bufferMode) {
            case experimental1:
            {
                // This mode allows up to 36,000,000 ms (10 hours) of buffer. The byte target from
                // getCacheSize therefore limits buffering by device memory rather than by time.
                // The allocator uses 64 KiB segments and is trimmed on reset.
                builder.setAllocator(new DefaultAllocator(true, 65536))
                        .setBufferDurationsMs(30_000, 1000*60*60*10, 500, 3_000)
                        .setTargetBufferBytes(getCacheSize(context));
            }
            break;

            case experimental2:
            {
                // Min and max are both 50 s, so the buffer is refilled to a fixed level. Playback
                // starts or resumes after 1 s.
                builder.setAllocator(new DefaultAllocator(true, 65536))
                        .setBufferDurationsMs(50_000, 50_000, 1_000, 1_000);

            }
            break;

            case high:
            {
                builder.setBufferDurationsMs(100_000, 250_000, 7_500, 15_000);
            }
            break;

            case low:
            {
                // Keeps about 16.7 s of buffer and starts after 0.833 s, or 1.666 s after a
                // rebuffer.
                builder.setBufferDurationsMs(16_666, 16_666, 833, 1666);
            }
            break;

            default:
            break;

        }
        return builder.build();
    }

    public static HttpDataSource.Factory httpDataSourceFactory;
    /**
     * No Cronet data source is on the class path, so the default HTTP stack serves; userAgent is
     * unused, and later calls ignore both arguments.
     */
    public synchronized static HttpDataSource.Factory getHttpDataSourceFactory(Context context, String userAgent) {
        if (httpDataSourceFactory == null) {
            if (httpDataSourceFactory == null) {
                // Installs a process-wide default CookieHandler that accepts cookies only from the
                // original server. This affects every HttpURLConnection in the process, not only
                // player requests.
                CookieManager cookieManager = new CookieManager();
                cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
                CookieHandler.setDefault(cookieManager);
                httpDataSourceFactory = new com.google.android.exoplayer2.upstream.DefaultHttpDataSource.Factory();
            }
        }
        return httpDataSourceFactory;
    }


    /**
     * The null write sink factory makes the cache read-only. Only data already stored, such as
     * downloads, is served from it; everything else is fetched upstream and not saved.
     */
    public static CacheDataSource.Factory createCacheDataSourceFactory(DataSource.Factory upstreamFactory, Cache cache) {
        return new CacheDataSource.Factory()
                .setCache(cache)
                .setUpstreamDataSourceFactory(upstreamFactory)
                .setCacheWriteDataSinkFactory(null)
                .setFlags(2);
    }

    public static DataSource.Factory dataSourceFactory;

    public synchronized static DataSource.Factory getCacheDataSourceFactory(Context context, String userAgent) {
        if (dataSourceFactory == null) {
            // Switching to the application context keeps the static factories from holding on to
            // an activity.
            context = context.getApplicationContext();
            // DefaultDataSource handles file, asset and content URIs itself and passes http(s)
            // URIs to the shared HTTP factory.
            DataSource.Factory upstreamFactory = new com.google.android.exoplayer2.upstream.DefaultDataSource.Factory(  context, getHttpDataSourceFactory(context, userAgent));


            dataSourceFactory = DataSources.createCacheDataSourceFactory(upstreamFactory, getDownloadCache(context));
        }
        return dataSourceFactory;
    }

}
