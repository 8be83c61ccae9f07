/*
 * List item for an installed app that keeps the PackageInfo it was built from and copies its
 * package name, the only part that survives Java serialization.
 */
package app.model;

import android.content.pm.PackageInfo;

public class AppInfoItem extends BaseItem {


    public transient PackageInfo packageInfo;

    public String packageName;


    public AppInfoItem(PackageInfo packageInfo) {
        super(ItemType.APP);
        this.packageInfo = packageInfo;
        packageName = packageInfo.packageName;
    }

    public PackageInfo getPackageInfo() {
        return packageInfo;
    }

    public String getPackageName() {
        return packageName;
    }
}
