package app.util3;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

/**
 * Builds android.resource:// URIs for app resources, e.g. the drawables shown on the Android TV
 * home channels (HomeChannelPublisher).
 */
public class ResourceUris {

    public static Uri getResourceUri(Context context, int resId) {
        Resources res = context.getResources();
        // Built from package, type and entry name, e.g. a drawable named logo gives a path ending
        // in drawable/logo. An unknown id throws Resources.NotFoundException.
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .authority(res.getResourcePackageName(resId))
                .appendPath(res.getResourceTypeName(resId))
                .appendPath(res.getResourceEntryName(resId))
                .build();
    }
}
