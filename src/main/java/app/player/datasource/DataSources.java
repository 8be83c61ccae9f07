package app.player.datasource;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.calrinor.lazymediaplayer.tools.cronet.CronetDataSource;

import java.io.File;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.Executors;

import app.player.upload.CronetEngineProvider;
import app.player2.VideoBufferModes;
import media.cache.DatabaseProvider;
import loadcontrol.LoadControlConfig;
import mediacache.MediaCache;
import mediacache.SimpleMediaCache;
import playback.BufferAllocator;

import org.chromium.net.CronetEngine;

/**
 * Process-wide lazy singletons; every getter that builds one is synchronized on the class, so the
 * first caller's context and arguments decide the instance.
 */
public final class DataSources {

    public static File filesDir;

    public static MediaCache sharedCache;
    public static Cache downloadCache;

    /*
     * Returns the shared cache instance, creating it on first use.
     */
    public synchronized static MediaCache getCache(Context context) {
        if (sharedCache == null)
            sharedCache = new SimpleMediaCache(context);

        return sharedCache;
    }

    /**
     * Returns a byte count: totalMem / 18, so 3 GB of RAM gives about 178 MB. The int cast holds
     * for totalMem below about 38 GB. Returns 500,000,000 when no ActivityManager is available,
     * and -1 for a null context or API below 16.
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


    public synchronized static Cache getDownloadCache(Context context) {
        if (downloadCache == null) {
            // The "downloads" folder sits under the directory that getFilesDirectory fixed on its
            // first call, and this cache shares the MediaCache from getCache.
            File downloadContentDirectory = new File(getFilesDirectory(context), "downloads");
            downloadCache = new com.google.android.exoplayer2.upstream.cache.OooO00o_2(downloadContentDirectory, new DatabaseProvider(), getCache(context));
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


    public static LoadControlConfig buildLoadControl(Context context, VideoBufferModes bufferMode) {
         LoadControlConfig.Builder builder = new LoadControlConfig.Builder();
         // A null bufferMode throws here. The default case and any unlisted mode keep the
         // builder's defaults, and only the two experimental modes replace the allocator.
         switch (bufferMode) {
            case experimental1:
            {
                // The second duration is 1000*60*60*10 = 36,000,000 ms, or 10 hours. The byte
                // target is -1 when context is null.
                builder.setAllocator(new BufferAllocator(true, 65536))
                        .setBufferDurationsMs(30_000, 1000*60*60*10, 500, 3_000)
                        .setTargetBufferBytes(getCacheSize(context));
            }
            break;

            case experimental2:
            {
                builder.setAllocator(new BufferAllocator(true, 65536))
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
     * Cronet is used when an engine is available. userAgent reaches only the Cronet builder, and
     * later calls ignore both arguments.
     */
    public synchronized static HttpDataSource.Factory getHttpDataSourceFactory(Context context, String userAgent) {
        if (httpDataSourceFactory == null) {
            CronetEngine cronetEngine = CronetEngineProvider.getEngine(context.getApplicationContext());
            if (cronetEngine != null) {
                // Each Cronet factory gets its own single-thread executor, created only once
                // because the result is cached.
                httpDataSourceFactory = new CronetDataSource.u2bb_2(cronetEngine, Executors.newSingleThreadExecutor())
                        .OooO0O0(userAgent)
                        .ʻ(8000)
                        .OooO00o(8000);
            }
            // The fallback replaces the JVM-wide default CookieHandler. That affects every
            // HttpURLConnection in the process, not just playback.
            if (httpDataSourceFactory == null) {
                CookieManager cookieManager = new CookieManager();
                cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
                CookieHandler.setDefault(cookieManager);
                httpDataSourceFactory = new com.google.android.exoplayer2.upstream.OooO0O0_2.u2bb_2();
            }
        }
        return httpDataSourceFactory;
    }


    /**
     * This method is not cached, so each call returns a new factory.
     */
    public static CacheDataSource.Factory createCacheDataSourceFactory(DataSource.Factory upstreamFactory, Cache cache) {
        return new CacheDataSource.Factory()
                .OooO0O0(cache)
                .OooO0o0(upstreamFactory)
                .OooO0OO(null)
                .OooO0Oo(2);
    }

    public static DataSource.Factory dataSourceFactory;

    public synchronized static DataSource.Factory getCacheDataSourceFactory(Context context, String userAgent) {
        if (dataSourceFactory == null) {
            // The application context is used because the cached factory outlives any Activity.
            context = context.getApplicationContext();
            DataSource.Factory upstreamFactory = new com.google.android.exoplayer2.upstream.OooO00o_2.super__2(  context, getHttpDataSourceFactory(context, userAgent));


            dataSourceFactory = DataSources.createCacheDataSourceFactory(upstreamFactory, getDownloadCache(context));
        }
        return dataSourceFactory;
    }

}
