/*
 * Lists installed apps that have a launcher or, from Lollipop, a TV launcher intent, sorted by
 * label and leaving out the package named in getInstalledApps. Callers can pick apps from a
 * comma-separated package list, either alone or placed ahead of the remaining installed apps, and
 * can wrap them as AppInfoItem objects. Every list method draws on getInstalledApps, so all share
 * its filter and label order. The context given to the constructor serves each package manager
 * call.
 */
package app.util3;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import app.model.AppInfoItem;

public class InstalledAppsManager {

    public Context context;
    /**
     * Orders by label text with case-sensitive String.compareTo; a null entry or a label-loading
     * error counts as equal. Labels are loaded again on every comparison.
     */
    public Comparator labelComparator = new Comparator<PackageInfo>() {
        @Override
        public int compare(final PackageInfo o1, final PackageInfo o2) {
            if(o1 == null || o2 == null)
                return 0;
            else {
                try {
                    return o1.applicationInfo.loadLabel(context.getPackageManager()).toString()
                            .compareTo(o2.applicationInfo.loadLabel(context.getPackageManager()).toString());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            return 0;
        }
    };


    public InstalledAppsManager(Context context) {
        this.context = context;
    }

    public static Drawable getAppIcon(Context context, PackageInfo pInfo) {
        try {
            PackageManager pm = context.getPackageManager();

            return pInfo.applicationInfo.loadIcon(pm);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String getAppLabel(Context context, PackageInfo pInfo) {
        try {
            PackageManager pm = context.getPackageManager();

            return pInfo.applicationInfo.loadLabel(pm).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    public String getLabel(PackageInfo pInfo) {
        return getAppLabel(context, pInfo);
    }

    public ArrayList<AppInfoItem> wrapApps(List<PackageInfo> apps) {
        ArrayList<AppInfoItem> wrappedApps = new ArrayList<>();

        if(apps != null)
            for(PackageInfo pInfo : apps)
                wrappedApps.add(new AppInfoItem(pInfo));

        return wrappedApps;
    }

    /**
     * Keeps the order of strPackages, so "b,a" yields b then a. Names not in the installed list
     * are dropped, and a name repeated in the string is added each time.
     */
    public ArrayList<PackageInfo> getAppsByPackageNames(String strPackages) {
        ArrayList<PackageInfo> apps = new ArrayList<>();
        ArrayList<String> packages = StringUtils.split(strPackages, ",");

        if(packages.size() > 0) {
            HashMap<String, PackageInfo> map = new HashMap<>();

            for(PackageInfo pInfo : getInstalledApps())
                map.put(pInfo.packageName, pInfo);

            for(String pkg : packages)
                if(map.containsKey(pkg))
                    apps.add(map.get(pkg));
        }

        return apps;
    }

    /**
     * True if the package has a normal launch intent or, from Lollipop on, a leanback one.
     */
    public final boolean isLaunchable(PackageInfo pInfo) {
        boolean isLaunchable = context.getPackageManager().getLaunchIntentForPackage(pInfo.packageName) != null;

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            isLaunchable |= context.getPackageManager().getLeanbackLaunchIntentForPackage(pInfo.packageName) != null;

        return isLaunchable;
    }

    /**
     * Listed packages found in the installed list come first, in the given order, then every other
     * installed app in label order. contains keeps a listed app from appearing twice. An error
     * part way through returns what was gathered so far.
     */
    public ArrayList<PackageInfo> getLaunchableAppsFirst(String strPackages) {
        ArrayList<PackageInfo> apps = new ArrayList<>();

        try {
            ArrayList<String> packages = StringUtils.split(strPackages, ",");
            ArrayList<PackageInfo> installedApps = getInstalledApps();

            if(packages.size() > 0) {
                HashMap<String, PackageInfo> map = new HashMap<>();

                for(PackageInfo pInfo : installedApps)
                    map.put(pInfo.packageName, pInfo);

                for(String pkg : packages) {
                    PackageInfo pInfo = map.get(pkg);

                    if(pInfo != null)
                        if (isLaunchable(pInfo))
                            apps.add(map.get(pkg));
                }
            }

            for(PackageInfo pInfo : installedApps)
                if(!apps.contains(pInfo))
                    apps.add(pInfo);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return apps;
    }

    public ArrayList<PackageInfo> getInstalledApps() {
        ArrayList<PackageInfo> apps = new ArrayList<>();
        List<PackageInfo> packs = context.getPackageManager().getInstalledPackages(0);

        // Sorting happens before filtering, so the kept apps stay in label order.
        Collections.sort(packs, labelComparator);

        for (PackageInfo pInfo : packs) {
            if(isLaunchable(pInfo)) {
                try {
                    // A package with no applicationInfo throws here and is skipped.
                    if (!pInfo.applicationInfo.packageName.equalsIgnoreCase("com.calrinor.lazyiptvdeluxe"))
                        apps.add(pInfo);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        return apps;
    }

}
