/*
 * Looks up drawables, labels and launch intents for installed packages through PackageManager. The
 * drawable getters try several sources in a fixed order. getLaunchBanner and getIntentDrawable
 * read an activity's own banner or logo, and getPackageDrawableResource falls back to a drawable
 * bundled in this app. The launch methods start a package's launcher activity and show a toast
 * when none can be started.
 */
package app.util3;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.Toast;

public class PackageHelper {
    /**
     * From API 20 it tries the application banner, then getLaunchBanner, then the application
     * logo. On older versions, or when all of these are null, it uses the bundled drawable named
     * after the package. Returns null when nothing is found or any step throws.
     */
    public static Drawable getPackageBanner(Context context, PackageInfo packageInfo) {
        try {
            Drawable drawable = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                Drawable banner = packageInfo.applicationInfo.loadBanner(context.getPackageManager());
                if (banner != null)
                    drawable = banner;
                else {
                    banner = getLaunchBanner(context, packageInfo.packageName);
                    if (banner != null)
                        drawable = banner;
                    else {
                        Drawable logo = packageInfo.applicationInfo.loadLogo(context.getPackageManager());
                        if (logo != null)
                            drawable = logo;
                    }
                }
            }
            if (drawable == null)
                drawable = getPackageDrawableResource(context, packageInfo.packageName);
            return drawable;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Tries the application icon, then the bundled drawable, then from API 21 the application
     * banner. When only getLaunchBanner finds something, the application logo is returned rather
     * than that banner. An unknown package throws NameNotFoundException, which yields null.
     */
    public static Drawable getPackageIcon(Context context, String packageName) {
        try {
            PackageInfo packageInfo = context.getPackageManager().
                    getPackageInfo(packageName, 0);
            Drawable icon = packageInfo.applicationInfo.loadIcon(context.getPackageManager());
            if (icon != null)
                return icon;
            else {
                icon = getPackageDrawableResource(context, packageName);
                if (icon != null)
                    return icon;
                else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Drawable banner = packageInfo.applicationInfo.loadBanner(context.getPackageManager());
                    if (banner != null)
                        return banner;
                    else if (getLaunchBanner(context, packageName) != null)
                        return packageInfo.applicationInfo.loadLogo(context.getPackageManager());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null when the package is not installed.
     */
    public static String getPackageLabel(Context context, String packageName) {
        String label = null;
        try {
            PackageManager pm = context.getPackageManager();
            label = pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return label;
    }

    /**
     * Turns the package name into a resource name, so com.example.app becomes com_example_app, and
     * looks it up among this app's own drawables. getIdentifier returns 0 when the name is absent,
     * which gives null.
     */
    public static Drawable getPackageDrawableResource(Context context, String packageName) {
        try {
            String resourceName = packageName.replace(".", "_");
            int resId = context.getResources().getIdentifier(resourceName, "drawable", context.getPackageName());
            if (resId > 0)
                return context.getResources().getDrawable(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns true even when no launch intent exists and only the toast is shown. It returns false
     * only when the lookup or startActivity throws, again with a toast.
     */
    public static boolean launchPackage(Context context, String packageName) {
         try {
            Intent i = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (i != null)
                context.startActivity(i);
            else
                Toast.makeText(context, "Can't run application", Toast.LENGTH_LONG).show();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "Can't run application", Toast.LENGTH_LONG).show();
            return false;
        }
    }

    /**
     * From API 21 it prefers the leanback launch intent; otherwise it delegates to launchPackage,
     * ignores that result and returns true. False comes only from an exception on this path. Older
     * versions return launchPackage's result directly.
     */
    public static boolean launchLeanbackPackage(Context context, String packageName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                Intent leanbackIntent = context.getPackageManager().getLeanbackLaunchIntentForPackage(packageName);
                if (leanbackIntent != null)
                    context.startActivity(leanbackIntent);
                else
                    launchPackage(context, packageName);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else
            return launchPackage(context, packageName);
    }

    /**
     * Tries the leanback launcher activity first, then the normal one. A null intent is passed on
     * and makes getIntentDrawable return null.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static Drawable getLaunchBanner(Context context, String packageName) {
        try {
            Drawable banner = getIntentDrawable(context, context.getPackageManager().getLeanbackLaunchIntentForPackage(packageName));
            if (banner != null)
                return banner;
            else {
                banner = getIntentDrawable(context, context.getPackageManager().getLaunchIntentForPackage(packageName));
                return banner;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Loads the target package's resources because the activity's banner and logo ids refer to
     * that package, not this app. Prefers the banner, then the logo, where 0 means unset. A null
     * intent, a missing component or a failed lookup returns null.
     */
    public static Drawable getIntentDrawable(Context context, Intent intent) {
        if (intent != null) {
            try {
                ComponentName componentName = intent.getComponent();
                Resources resources = context.getPackageManager().getResourcesForApplication(componentName.getPackageName());
                ActivityInfo info = context.getPackageManager().getActivityInfo(componentName, PackageManager.GET_ACTIVITIES);
                int iconResId = info.banner;
                if (iconResId != 0)
                    return resources.getDrawable(iconResId);
                else {
                    iconResId = info.logo;
                    if (iconResId != 0)
                        return resources.getDrawable(iconResId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
