package app.util3;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import com.calrinor.lazyiptvdeluxe.BaseApplication;

import o0O0Oo0o.oo0o0Oo_2;
import o0O0OoO0.OooO0OO_2;
import o0O0OoO0.OooO0o_2;
import o0O0OoO0.OooO_2;
import o0O0OooO.OooOOO0_2;
import o0O0Ooo0.OooOo00_2;
import o0O0o000.super__2;
import oo0OOoo.OooO0O0_2;
import oo0OOoo.u2bb_2;

public class ImageLoaderManager
{
    public static OooO0o_2 imageLoader;
    public static ImageLoaderManager instance;

    public interface ImageLoadListener {
        void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);
        void onLoadingCancelled(String imageUri, View view);
        void onLoadingStarted(String imageUri, View view);
    }

    /**
     * Lazily created without synchronization; first calls from multiple threads could build more
     * than one manager, though the loader itself is configured only once.
     */
    public static ImageLoaderManager getInstance() {
        if (instance == null) {
            instance = new ImageLoaderManager();
        }
        return instance;
    }

    public ImageLoaderManager() {
        initLoader();
    }

    public void initLoader() {
        // The loader is static and configured once; later managers reuse it.
        if (imageLoader == null) {
            OooO0OO_2 options = new OooO0OO_2.u2bb_2()
                    .OooOoO0(true)
                    .OooOo0o(new OooOo00_2(200, true, true, false))
                    .OooOOo(Bitmap.Config.RGB_565)
                    .OooOo(OooO0O0_2.EXACTLY)
                    .OooOo00(true)
                    .OooOo0(true)
                    .OooOOoo();

            OooO_2 config = new OooO_2.u2bb_2(BaseApplication.getAppContext())
                    .OooOOoo(options)
                    .OooOoO0(400, 600)
                    .OooOo00(400, 600, null)
                    .OooOo0O(new oo0o0Oo_2())
                    .OooOo0o(20 * 1024 * 1024)
                    .OooOoO(oo0OOoo.OooO_2.FIFO)
                    .OooOOo();

            imageLoader = OooO0o_2.OooO();
            imageLoader.OooOO0(config);
        }

    }

    public void setDisplayOptions(OooOOO0_2 options) {
        imageLoader.super__5(options);
    }

    public String toDisplayUri(String imageUri) {
        String cleanedUri = imageUri;
        // Absolute paths get a file scheme so the loader treats them as local files; other URIs
        // pass through unchanged.
        if (!TextUtils.isEmpty(cleanedUri) && cleanedUri.startsWith("/")) {
            cleanedUri = ("file://" + imageUri);
        }
        return cleanedUri;
    }

    public void loadImage(String imageUri, OooOOO0_2 options, ImageLoadListener imageLoaderListener) {
        imageLoader.OooO0oO(toDisplayUri(imageUri), options, new super__2() {

            @Override
            public void OooO00o(String imageUri, View view, Bitmap loadedImage) {
                imageLoaderListener.onLoadingComplete(imageUri, view, loadedImage);
            }

            @Override
            public void OooO0O0(String imageUri, View view) {
                imageLoaderListener.onLoadingStarted(imageUri, view);
            }

            @Override
            public void super__5(String imageUri, View view) {
                imageLoaderListener.onLoadingCancelled(imageUri, view);
            }

            // A failed load is reported to the listener as loading started, and the fail reason is
            // dropped.
            @Override
            public void ʻ(String imageUri, View view, u2bb_2 failReason) {
                imageLoaderListener.onLoadingStarted(imageUri, view);
            }
        });
    }

    public void displayImage(ImageView imageView, String imageUri) {
        imageLoader.OooO0Oo(toDisplayUri(imageUri), imageView);
    }

    public void clearCache() {
        imageLoader.OooO00o();
        imageLoader.OooO0O0();
    }

    public String getCacheSizeInfo() {
        try {
            // Size comes from walking the cache directory, reported as a formatted size plus file
            // count.
            Pair<Long, Long> info = DeviceUtils.getDirectorySize(imageLoader.OooO0oo().super__5());
            return StringUtils.formatSize(info.first) + ", " + info.second + " files";
        } catch (Exception e) {
            e.printStackTrace();
            return "unknow";
        }
    }
}
