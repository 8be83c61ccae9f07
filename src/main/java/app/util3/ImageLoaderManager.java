package app.util3;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import com.calrinor.lazyiptvdeluxe.BaseApplication;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class ImageLoaderManager
{
    public static ImageLoader imageLoader;
    public static ImageLoaderManager instance;

    public interface ImageLoadListener {
        void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);
        void onLoadingCancelled(String imageUri, View view);
        void onLoadingStarted(String imageUri, View view);
    }

    public static ImageLoaderManager getInstance() {
        // Creates the manager on the first call; later constructions skip configuration because
        // initLoader checks the static imageLoader.
        if (instance == null) {
            instance = new ImageLoaderManager();
        }
        return instance;
    }

    public ImageLoaderManager() {
        initLoader();
    }

    public void initLoader() {
        if (imageLoader == null) {
            // Bitmaps are decoded as RGB_565, with no alpha and half the memory of ARGB_8888, and
            // scaled exactly to the target size. The view is cleared before each load, so a
            // recycled view never shows its old image. The fade lasts 200 ms and runs for network
            // and disk loads but not for memory-cache hits.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .resetViewBeforeLoading(true)
                    .displayer(new FadeInBitmapDisplayer(200, true, true, false))
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();

            // Cached bitmaps are capped at 400x600 px in memory and on disk. The disk cache holds
            // at most 20 MiB, with files named by the MD5 of the URI, and queued tasks run
            // first-in first-out.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(BaseApplication.getAppContext())
                    .defaultDisplayImageOptions(options)
                    .memoryCacheExtraOptions(400, 600)
                    .diskCacheExtraOptions(400, 600, null)
                    .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                    .diskCacheSize(20 * 1024 * 1024)
                    .tasksProcessingOrder(QueueProcessingType.FIFO)
                    .build();

            imageLoader = ImageLoader.getInstance();
            imageLoader.init(config);
        }

    }

    public void cancelDisplay(ImageAware options) {
        // Stops a pending or running load bound to that target, so a recycled view does not
        // receive an older image.
        imageLoader.cancelDisplayTask(options);
    }

    public String toDisplayUri(String imageUri) {
        String cleanedUri = imageUri;
        if (!TextUtils.isEmpty(cleanedUri) && cleanedUri.startsWith("/")) {
            cleanedUri = ("file://" + imageUri);
        }
        return cleanedUri;
    }

    public void loadImage(String imageUri, ImageAware options, ImageLoadListener imageLoaderListener) {
        // imageLoaderListener must be non-null, because each callback calls it without a check.
        imageLoader.displayImage(toDisplayUri(imageUri), options, new SimpleImageLoadingListener() {

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                imageLoaderListener.onLoadingComplete(imageUri, view, loadedImage);
            }

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                imageLoaderListener.onLoadingStarted(imageUri, view);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                imageLoaderListener.onLoadingCancelled(imageUri, view);
            }

            // A failed load is reported to the listener as loading cancelled, and the fail reason is
            // dropped.
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                imageLoaderListener.onLoadingCancelled(imageUri, view);
            }
        });
    }

    public void displayImage(ImageView imageView, String imageUri) {
        // Uses the default options set in initLoader and attaches no listener.
        imageLoader.displayImage(toDisplayUri(imageUri), imageView);
    }

    public void clearCache() {
        imageLoader.clearMemoryCache();
        imageLoader.clearDiskCache();
    }

    public String getCacheSizeInfo() {
        try {
            // The library's disk cache directory is walked recursively by getDirectorySize. The
            // result is the formatted byte total followed by the file count, and any failure
            // returns the placeholder.
            Pair<Long, Long> info = DeviceUtils.getDirectorySize(imageLoader.getDiskCache().getDirectory());
            return StringUtils.formatSize(info.first) + ", " + info.second + " files";
        } catch (Exception e) {
            e.printStackTrace();
            return "unknow";
        }
    }
}
