/*
 * Serves as the process-wide base: it keeps a static reference to itself, and every static helper
 * reaches the application context through it for resources, storage folders and permission checks.
 * It also caches a WorkManager in the field named database, enqueues a chain of four background
 * workers, then starts tracking, maintenance and startup tasks. A pair of string helpers XOR each
 * byte with 0x2C and wrap the result in Base64. Because instance is set in onCreate, any helper
 * that calls getAppContext needs onCreate to have run.
 */
package com.calrinor.lazyiptvdeluxe;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Base64;
import android.util.Pair;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkManager;

import com.calrinor.lazyiptvdeluxe.appconfig.AppConfigWork;
import com.calrinor.lazyiptvdeluxe.notifications.NotificationWork;
import com.calrinor.lazyiptvdeluxe.ui.tv.garverio.HomeChannelWork;
import com.calrinor.lazyiptvdeluxe.wizard.WizardCheckerWork;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import init.CoreInitializer;

import app.cloud.ProductManager;

import app.util3.DeviceUtils;

import app.WorkerRegistry;
import app.StartupTasks;

import maintenance.MaintenanceTasks;

import tracking.Tracker;

import app.strings.StringDecoder;

import unnamed.CustomizedExceptionHandler;

public class BaseApplication extends Application
{
    public static BaseApplication instance;
    /**
     * Created on the first getDatabase call and reused afterwards.
     */
    public static WorkManager database;

    /**
     * Undoes encodeString: Base64 decoding, then the same XOR, then bytes to text in the default
     * charset. Example: a decoded byte 0x41 becomes 0x41 ^ 0x2C = 0x6D.
     */
    public static String decodeString(String s) {
        byte[] b = Base64.decode(s, Base64.DEFAULT);
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) (b[i] & 0xFF);
            // XOR with the same key is its own inverse, so one loop serves both directions.
            b[i] = (byte) (b[i] ^ 0x2C);

        }
        // Returned as is if the byte-to-string conversion throws.
        String str = StringDecoder.decode(-4880924812170334838L);
        try {
            str = new String(b, java.nio.charset.Charset.defaultCharset().name()); // same charset as encodeString (a hidden name is no charset)
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Throwable t) {

        } finally {
            // Returning from finally makes the method return str for any failure inside the try.
            // Base64.decode sits outside it, so malformed Base64 still throws
            // IllegalArgumentException.
            return str;
        }
    }


    /**
     * Base64.DEFAULT inserts line breaks and a trailing newline, which Base64.DEFAULT decoding in
     * decodeString accepts. A null s throws inside the try, and the return in finally discards
     * that, returning the encoding of the empty array.
     */
    public static String encodeString(String s) {
        byte[] b = new byte[0];
        try {
            b = s.getBytes(java.nio.charset.Charset.defaultCharset().name()); // same charset as decodeString
            for (int i = 0; i < b.length; i++) {
                b[i] = (byte) (b[i] & 0xFF);
                b[i] = (byte) (b[i] ^ 0x2C);

            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } finally {
            return Base64.encodeToString(b, Base64.DEFAULT);
        }
    }

    /**
     * The first call registers workers through initWorkers before fetching the WorkManager, so
     * later calls skip both steps.
     */
    public static WorkManager getDatabase()
    {
        if (database == null) {
            // Screens opened without the start screen (deep links) may get here first.
            initWorkers();
            database = WorkManager.getInstance(getAppContext());
        }
        return database;
    }

    @Override
    public void onCreate()
    {
        // Setup handler for uncaught exceptions.
        Thread.setDefaultUncaughtExceptionHandler(new CustomizedExceptionHandler("StackTraces"));


        super.onCreate();
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        instance = this;
    }

    /**
     * REPLACE cancels any pending chain under the same unique name and enqueues this one. Each of
     * the four requests starts only after the one before it succeeds. Tracking, maintenance and
     * startup tasks run right after enqueueing, without waiting for the chain.
     */
    public static void scheduleWork(Context context)
    {
        BaseApplication.initWorkers();

        // Run Chained workers here
        getDatabase()
          .beginUniqueWork(StringDecoder.decode(-4880924876594844278L), ExistingWorkPolicy.REPLACE,
                    AppConfigWork.buildRequest())
          .then(WizardCheckerWork.buildRequest())
          .then(NotificationWork.buildRequest())
          .then(HomeChannelWork.buildRequest())
                    .enqueue();

        Tracker.start();
        MaintenanceTasks.run();
        StartupTasks.run(context);
    }


    public static int getLogoResId()
    {
        return (ProductManager.hasPremiumAndFreemium()? R.drawable.logo_lazyiptvdeluxe_premium : R.drawable.logo_lazyiptvdeluxe);
    }

    public static void initTracker()
    {
        Tracker.init();
    }
    public static void initWorkers() { WorkerRegistry.initialize(); }
    public static void initCore()
    {
        CoreInitializer.initialize();
    }

    public static int getIntResource(int id)
    {
        return getAppContext().getResources().getInteger(id);
    }

    public static int[] getIntArrayResource(int id)
    {
        return getAppContext().getResources().getIntArray(id);
    }

    public static Long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /**
     * Three label/value pairs; only the second value comes from resources, the app name.
     */
    public static ArrayList<Pair<String,String>> getAppInfoPairs(){
        ArrayList<Pair<String,String>> data = new ArrayList<>();
        data.add( Pair.create( StringDecoder.decode(-4880924773515629174L) , StringDecoder.decode(-4880924769220661878L) ) );

        data.add( Pair.create( StringDecoder.decode(-4880924696206217846L) , getAppContext().getString(R.string.app_name)) );
        data.add(  Pair.create(StringDecoder.decode(-4880924644666610294L),  StringDecoder.decode(-4880924610306871926L)));

        return data;
    }
    public static File getAppDir()
    {
        return getDataDirectory();
    }


    /**
     * Otherwise it returns the parent of a database file path, the app's databases folder.
     */
    public static File getDatabaseDir() {
        if (Build.VERSION.SDK_INT <= 23 && StringDecoder.decode(-4880924945314321014L).equals(Environment.getDataDirectory()))
            return getAppContext().getExternalCacheDir();
        else
            return getAppContext().getDatabasePath(StringDecoder.decode(-4880924910954582646L)).getParentFile();
    }

    /**
     * Falls back to internal cache unless the device runs API 23 or lower and the storage state
     * matches the decoded constant.
     */
    public static File getCacheDirectory() {

        if (Build.VERSION.SDK_INT <= 23 && StringDecoder.decode(-4880924979674059382L).equals(Environment.getExternalStorageState()))
            return getAppContext().getExternalCacheDir();
        else
            return getAppContext().getCacheDir();
    }

    /**
     * Android 10 or later uses internal files storage, earlier versions a folder on external
     * storage. Any exception yields null, so callers must handle a null folder.
     */
    public static File getDataDirectory() {
        try {
            if (DeviceUtils.isAndroid10OrLater())
                return getAppContext().getFilesDir();
            else
                return getExternalAppDir();
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static File getExternalAppDir() {
        try {
            File dir = new File(Environment.getExternalStorageDirectory() + StringDecoder.decode(-4880925061278438006L));
            // mkdir creates only the last level, and its result is ignored, so the returned folder
            // may not exist.
            if(!dir.exists())
                dir.mkdir();
            return dir;
        }
        catch (Exception e) {
            e.printStackTrace();
            // On failure the storage root itself is used.
            return Environment.getExternalStorageDirectory();
        }
    }

    public static BaseApplication getInstance()
    {
        return instance;
    }

    /**
     * Throws NullPointerException if called before onCreate has set instance.
     */
    public static Context getAppContext()
    {
        return getInstance().getApplicationContext();
    }

    public static boolean hasStoragePermission(Context context) {
        // Below API 23 storage permissions are granted at install, so the check is skipped.
        return (Build.VERSION.SDK_INT < 23 || (ContextCompat.checkSelfPermission(context, StringDecoder.decode(-4880923558039884406L)) == PackageManager.PERMISSION_GRANTED) );
    }

    /**
     * Returns true if access is already granted or no runtime request is needed. Otherwise it asks
     * for two permissions and returns false, and the answer arrives in the activity's
     * onRequestPermissionsResult with requestCode.
     */
    public static boolean requestStoragePermission(Activity activity, int requestCode) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(activity, StringDecoder.decode(-4880924631781708406L)) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity,
                        new String[]{StringDecoder.decode(-4880925550904709750L), StringDecoder.decode(-4880925336156344950L)}, requestCode);
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

}
