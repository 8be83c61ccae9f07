/*
 * Static helpers that query the device and adjust an activity's window. They read build fields,
 * package-manager features, decoder lists and display metrics, show or hide system bars, and size
 * directories. They also hand an APK to the package installer and restart the process. Apart from
 * the public thermalPaths array, the class keeps no state of its own. Several methods read the
 * application context or directory from BaseApplication, and applyDensityOverride reads a stored
 * float from AppPreferences. Several methods catch every exception and return a fallback (an empty
 * string, null, a zero-size pair or a placeholder label), or only print the stack trace.
 */
package app.util3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import androidx.core.content.FileProvider;

import com.calrinor.lazyiptvdeluxe.ActivityStart;
import com.calrinor.lazyiptvdeluxe.BaseApplication;
import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.utils.ToastExtended;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

import app.device.AppPreferences;

import app.cloud.ProductManager;

public class DeviceUtils
{
    /**
     * Temperature sensor file locations under sysfs and the kernel debug tree, each written
     * without a leading slash.
     */
    public static String[] thermalPaths = {
            "sys/devices/system/cpu/cpu0/cpufreq/cpu_temp",
            "sys/devices/system/cpu/cpu0/cpufreq/FakeShmoo_cpu_temp",
            "sys/class/thermal/thermal_zone0/temp",
            "sys/class/i2c-adapter/i2c-4/4-004c/temperature",
            "sys/devices/platform/tegra-i2c.3/i2c-4/4-004c/temperature",
            "sys/devices/platform/omap/omap_temp_sensor.0/temperature",
            "sys/devices/platform/tegra_tmon/temp1_input",
            "sys/kernel/debug/tegra_thermal/temp_tj",
            "sys/devices/platform/s5p-tmu/temperature",
            "sys/class/thermal/thermal_zone1/temp",
            "sys/class/hwmon/hwmon0/device/temp1_input",
            "sys/devices/virtual/thermal/thermal_zone1/temp",
            "sys/devices/platform/s5p-tmu/curr_temp",
            "sys/devices/virtual/thermal/thermal_zone0/temp",
            "sys/class/thermal/thermal_zone3/temp",
            "sys/class/thermal/thermal_zone4/temp",
    };

    public static String getDeviceName()
    {
        // Tries the model, then the manufacturer, then the brand, with a fixed placeholder as the
        // last fallback.
        return StringUtils.firstNonEmpty(Build.MODEL, Build.MANUFACTURER, Build.BRAND, "unknow");
    }

    public static void saveLogcat(Context applicationContext, boolean verbose)
    {
        // The file name is the prefix, the fixed version text and a ddMMyy-HHmm timestamp of the
        // current time, so two dumps taken in the same minute share a name.
        String fileName = new StringBuilder("lipdeluxe_").append("2.46").append("_").
                append(TimeFormatter.format2(java.lang.System.currentTimeMillis(), "ddMMyy-HHmm")).append(".logcat").toString();

        try
        {
            File targetPath = new File(BaseApplication.getAppDir(), fileName);
            String cmd = "logcat -d -f " + targetPath.getAbsolutePath();
            // exec starts logcat in a separate process and does not wait for it, so the file may
            // still be being written when the toast appears; -d makes logcat dump the current
            // buffer and exit instead of streaming.
            Runtime.getRuntime().exec(cmd);

            if (verbose) {
                ToastExtended.showWarning(applicationContext, applicationContext.getString(R.string.toast_logcat_build) + targetPath.getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setSystemBarsVisible(Activity activity, View rootView, boolean visible)
    {
        // From API 31 the WindowInsetsController path is used and rootView is ignored; earlier
        // releases fall back to the older system UI visibility flags, set on rootView only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
        {
            Window window = activity.getWindow();
            if (window != null) {
                WindowInsetsController controller = window.getInsetsController();
                if (controller != null) {
                    if (visible) {
                        controller.show(WindowInsets.Type.systemBars());
                    } else {
                        controller.hide(WindowInsets.Type.systemBars());
                    }
                }
            }
        } else {
            if (visible) {
                // Showing the bars keeps the LAYOUT_* flags, so content stays laid out as if the
                // bars were hidden and does not jump when they reappear.
                rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                // IMMERSIVE_STICKY lets a swipe reveal the bars for a moment without clearing
                // these flags, so the bars hide again on their own.
                int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LOW_PROFILE;

                rootView.setSystemUiVisibility(uiOptions);
            }
        }
    }

    public static int getScreenHeight() {
        // Uses the system Resources rather than a Context, so no activity is needed.
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static boolean supportsPictureInPicture(Context context)
    {
        // Devices matched by isFireTv are excluded before the API 26 check and the feature query
        // run.
        return !isFireTv(context) &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE);
    }

    public static boolean isAndroidTv(Context context) {
        // Below API 21 it returns false without querying; otherwise the leanback feature decides.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return false;
        PackageManager pm = context.getApplicationContext().getPackageManager();
        return pm.hasSystemFeature(PackageManager.FEATURE_LEANBACK);
    }

    public static boolean isFireTv(Context context) {
        return context.getPackageManager().hasSystemFeature("amazon.hardware.fire_tv");
    }

    public static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isAndroid10OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * Only decoders are counted. Each MIME type is sorted by its audio/ or video/ prefix, which is
     * removed. The HashSets merge duplicates, so two decoders for video/avc add a single "avc".
     * Other types are only logged. Join order follows HashSet iteration and is not fixed. Any
     * exception returns the placeholder.
     */
    public static String getCodecSupport() {
        try {
            int numCodecs = MediaCodecList.getCodecCount();
            HashSet<String> audios = new HashSet<>();
            HashSet<String> videos = new HashSet<>();

            for (int x = 0; x < numCodecs; x++) {
                MediaCodecInfo codec = MediaCodecList.getCodecInfoAt(x);
                if (codec.isEncoder()) continue;

                String[] types = codec.getSupportedTypes();
                for (int y = 0; y < types.length; y++) {
                    if (types[y].startsWith("audio/")) {
                        audios.add(types[y].replace("audio/", ""));
                    } else if (types[y].startsWith("video/")) {
                        videos.add(types[y].replace("video/", ""));
                    } else {
                        Log.w("~~~", types[y]);
                    }
                }
            }

            StringBuilder sb = new StringBuilder();
            sb.append("Video: ").append(StringUtils.join(", ", videos));
            sb.append("\n");
            sb.append("Audio: ").append(StringUtils.join(", ", audios));
            return sb.toString();
        } catch (Exception e) {
            return "Unknow";
        }
    }

    public static int getDensityDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    public static String getDensityBucket(Context context) {
        int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        // Only exact standard densities are mapped, with 213 as the TV bucket; any other value,
        // such as 420 or 640, returns the placeholder.
        switch (densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
                return "LDPI";
            case DisplayMetrics.DENSITY_MEDIUM:
                return "MDPI";
            case DisplayMetrics.DENSITY_HIGH:
                return "HDPI";
            case 213:
                return "TVDPI";
            case DisplayMetrics.DENSITY_XHIGH:
                return "XHDPI";
            case DisplayMetrics.DENSITY_XXHIGH:
                return "XXHDPI";
            default:
                return "unknow";
        }
    }

    // Returns (total size in bytes, number of files), counted recursively
    public static Pair<Long, Long> getDirectorySize(File dir) {
        long size = 0;
        long files = 0;
        try {
            // A null, missing or non-directory argument gives (0, 0); if listing or reading fails,
            // the exception is caught and the totals summed so far at this level are returned.
            if (dir != null && dir.exists() && dir.isDirectory()) {
                for (File file : dir.listFiles()) {
                    if (file.isFile()) {
                        size += file.length();
                        files += 1;
                    } else {
                        // Any entry that is not a regular file is recursed into. For example, a
                        // directory holding one 10-byte file and a subfolder with two 5-byte files
                        // gives (20, 3).
                        Pair<Long, Long> result = getDirectorySize(file);
                        size += result.first;
                        files += result.second;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Pair.create(size, files);
    }

    public static ArrayList<Pair<String, String>> getScreenInfo(Activity activity) {
        ArrayList<Pair<String, String>> infos = new ArrayList<>();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Metrics come from the activity's default display; the density row adds the bucket from
        // getDensityBucket, e.g. "2.0 (XHDPI)" at 320 dpi.
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        infos.add(Pair.create("Density", String.valueOf(displayMetrics.density) + " (" + getDensityBucket(activity) + ")"));
        infos.add(Pair.create("Density Dpi", String.valueOf(displayMetrics.densityDpi)));
        infos.add(Pair.create("Scaled density", String.valueOf(displayMetrics.scaledDensity)));
        infos.add(Pair.create("Width(px)", String.valueOf(displayMetrics.widthPixels)));
        infos.add(Pair.create("Height(px)", String.valueOf(displayMetrics.heightPixels)));
        infos.add(Pair.create("Xdpi", String.valueOf(displayMetrics.xdpi)));
        infos.add(Pair.create("Ydpi", String.valueOf(displayMetrics.ydpi)));
        return infos;
    }

    public static void showScreenInfo(Activity activity) {
        ArrayList<String> infos = new ArrayList<>();
        ArrayList<Pair<String, String>> rawinfos = DeviceUtils.getScreenInfo(activity);
        for (Pair<String, String> value : rawinfos) {
            infos.add(value.first + ": " + value.second);
        }
        // Each row is formatted as "label: value" and shown as a single-choice list, with no
        // listener passed.
        DialogHelper.showSingleChoice(activity,
                "Screen info",
                infos.toArray(new String[0]),
                null);
    }

    public static float getDensity(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.density;
    }

    public static int getOrientation(final Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    public static String getArchivePackageName(Context context, String apkPath) {
        String packageName;
        try {
            // getPackageArchiveInfo returns null when the file cannot be parsed, so reading
            // packageName throws; the catch then returns null.
            packageName = context.getPackageManager().getPackageArchiveInfo(apkPath, 0).packageName;
        } catch (Exception e) {
            e.printStackTrace();
            packageName = null;
        }
        return packageName;
    }

    public static void installApk(Context context, File outputFile) {
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
            Uri uri;

            if (Build.VERSION.SDK_INT >= 24) {
                uri = FileProvider.getUriForFile(context, "com.calrinor.lazyiptvdeluxe.provider", outputFile);
            } else {
                uri = Uri.fromFile(outputFile);
            }

            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.setAction(Intent.ACTION_VIEW);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getAndroidId() {
        try {
            return Settings.Secure.getString(BaseApplication.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when the settings lookup throws.
        return "";
    }

    /**
     * Version codes are read as major*1000 + minor. For example, 2046 gives "2.46", 2005 gives
     * "2.05" through the two-digit pad, and 2150 gives "2.150". The suffix is added only when
     * ProductManager.hasPremiumAndFreemium is true. String.format uses the default locale.
     */
    public static String formatVersion(int versionCode) {
        String versionCodeName = ProductManager.hasPremiumAndFreemium() ? " Premium" : "";
        int major = versionCode / 1000;
        int minor = versionCode - (major * 1000);
        if (minor < 100) {
            return String.format("%d.%02d", major, minor) + versionCodeName;
        }
        return String.format("%d.%03d", major, minor) + versionCodeName;
    }

    public static void setImmersiveMode(Activity activity) {
        int uiOptions;
        // Below API 19, IMMERSIVE_STICKY does not exist, so FULLSCREEN is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        } else {
            uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        // Setting the flags replaces any system UI flags set earlier on the decor view.
        activity.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }

    public static void applyDensityOverride(Activity activity) {
        float densityOverride = AppPreferences.getFloatSetting();
        // A stored value of zero or less leaves the metrics untouched.
        if (densityOverride > 0) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // Setting scaledDensity to the same value as density drops the user's font scale. The
            // result is written into the activity's own resources, so it affects only dimensions
            // resolved after this call.
            displayMetrics.density = densityOverride;
            displayMetrics.scaledDensity = densityOverride;
            activity.getResources().getDisplayMetrics().setTo(displayMetrics);
        }
    }

    public static void restartApp(Activity activity) {
        Intent intent = new Intent(activity, ActivityStart.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
        // The process exits right after the relaunch is requested, so no code after this call runs
        // and all static state is lost.
        Runtime.getRuntime().exit(0);
    }

}
