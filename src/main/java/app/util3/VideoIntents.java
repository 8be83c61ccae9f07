package app.util3;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.calrinor.lazyiptvdeluxe.utils.ToastExtended;

import java.util.ArrayList;
import java.util.List;

public class VideoIntents {

    /**
     * A null or empty url returns false without a toast. An empty packageName leaves the intent
     * unrestricted. If the named package cannot handle the intent, startActivity throws, which
     * shows the error and returns false. FLAG_ACTIVITY_NEW_TASK allows starting from a
     * non-Activity context.
     */
    public static boolean playVideo(Context context, String packageName, String url, int ErrorExec) {
        if (!TextUtils.isEmpty(url)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                if (!TextUtils.isEmpty(packageName))
                    intent.setPackage(packageName);
                intent.setDataAndType(Uri.parse(url), "video/*");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                ToastExtended.showError(context, ErrorExec);
            }
        }
        return false;
    }

    public static boolean openVideoUrl(Context context, String url, int ErrorExec) {
        if (!TextUtils.isEmpty(url)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                // setType alone would clear the data set on the line above, so data and type are
                // set together and the intent carries both the url and the MIME type.
                intent.setDataAndType(intent.getData(), "video/*");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                ToastExtended.showError(context, ErrorExec);
            }
        }
        return false;
    }

    public static List<String> getVideoPlayerPackages(Context context) {
        List<String> list = new ArrayList<>();
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setDataAndType(Uri.parse("file://"), "video/*");
            PackageManager pacman = context.getPackageManager();
            List<ResolveInfo> ril = pacman.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY | PackageManager.GET_RESOLVED_FILTER);

            for (ResolveInfo ri : ril) {
                ApplicationInfo ai = ri.activityInfo.applicationInfo;
                String packageName = ai.packageName;
                if (!list.contains(packageName) && !"com.google.android.tv.frameworkpackagestubs,com.lazycatsoftware.lmd".contains(packageName))
                    list.add(packageName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
