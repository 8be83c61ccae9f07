/*
 * Static helpers for file and system chores: finding a free file name, copying content URIs and
 * files, deleting trees, and reading a text file through a stream decoder. They also convert dp to
 * pixels and open URLs or files in other apps. copyUriToFile chains uniqueFile with copyStream,
 * and deleteFile hands directories to deleteRecursively. Most helpers print exceptions and return
 * null, false or a default; copyFile and copyStream let I/O errors from opening streams propagate.
 */
package app.util3;

import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;

import app.text.Defaults;
import app.text.StreamDecoder;

import app.callback.Callback;

public class FileUtils {

    /**
     * First tries the name with the placeholder removed, then 1, 2 and so on in its place;
     * "log{s}.txt" checks log.txt, log1.txt, log2.txt. Once log100.txt is also taken, or on any
     * error, it returns null. A name without the placeholder is retried unchanged, so if it exists
     * the result is null.
     */
    public static File uniqueFile(String fileName, File path) {
        File newFile = null;

        try {
            // "{s}" in the name is replaced by a counter until an unused name is found
            String name = fileName.replace("{s}", "");
            Integer ind = 1;

            while (ind > 0) {
                newFile = new File(path, name);

                if (!newFile.exists())
                    break;
                else
                    name = fileName.replace("{s}", ind.toString());

                if (ind > 100)
                    return null;

                ind++;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }

        return newFile;
    }

    /**
     * Returns null when no free name is found or the copy throws.
     */
    public static File copyUriToFile(Context context, Uri sourceFileUri, File destDir, String destFileName) {
        File destFile = uniqueFile(destFileName, destDir);

        if (destFile != null) {
            try {
                copyStream(context, sourceFileUri, destFile);

                return destFile;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return null;
    }

    /**
     * new Handler() binds to the calling thread's Looper, so the caller needs one, and the
     * callback runs on that thread after delay milliseconds.
     */
    public static void runDelayed(final Callback callback, int delay) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onComplete();
            }
        }, delay);
    }

    public static void deleteFile(File file) {
        try {
            if(file != null)
                if(file.exists())
                    if(file.isDirectory())
                        deleteRecursively(file);
                    else
                        file.delete();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Children go first because a non-empty directory cannot be deleted. If listFiles returns
     * null, the loop throws, the error is printed, and nothing is removed.
     */
    public static void deleteRecursively(File file) {
        try {
            for (File child : file.listFiles()) {
                if (child.isFile())
                    child.delete();
                else
                    deleteRecursively(child);
            }

            file.delete();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Runs on a new thread because sendKeyDownUpSync refuses to run on the main thread; any
     * failure is ignored.
     */
    public static void sendKeyEvent(final int keyCode) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    new Instrumentation().sendKeyDownUpSync(keyCode);
                } catch (Exception e) {
                }
            }
        }).start();
    }

    /**
     * On low, medium and high density screens dp is first scaled by 1.3333. For example, 30dp at
     * high density (1.5) gives 30 × 1.3333 × 1.5 ≈ 59.998, truncated to 59, while xhdpi (2.0)
     * gives 60.
     */
    public static int dpToPx(Context context, float dp) {
        int densityDpi = DeviceUtils.getDensityDpi(context);

        dp *= densityDpi == DisplayMetrics.DENSITY_LOW || densityDpi == DisplayMetrics.DENSITY_MEDIUM  || densityDpi == DisplayMetrics.DENSITY_HIGH
                ? 1.3333f : 1;


        return (int)(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Two nulls are equal and one null is unequal; otherwise obj1.equals decides.
     */
    public static boolean equalsNullSafe(Object obj1, Object obj2) {
        if(obj1 == null && obj2 == null)
            return true;
        else
        if(obj1 == null || obj2 == null)
            return false;

        return obj1.equals(obj2);
    }

    /**
     * Bytes are read one at a time until a zero byte, end of file, or the decoder reports
     * complete, then decoded in one write and flush. An empty result or a failure yields
     * Defaults.DEFAULT_TEXT, and the decoder is released in every case.
     */
    public static String readFileContent(File file) {
        String content = Defaults.DEFAULT_TEXT;
        StreamDecoder streamDecoder = new StreamDecoder(null);

        InputStream inputStream = null;

        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();

            inputStream = new FileInputStream(file);

            int b;
            while ((b = inputStream.read()) > 0 && !streamDecoder.isComplete()) {
                bytes.write(b);
            }
            streamDecoder.write(bytes.toByteArray(), 0, bytes.size());
            streamDecoder.flush();

            content = streamDecoder.getResult();

            if(TextUtils.isEmpty(content))
                content = Defaults.DEFAULT_TEXT;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            streamDecoder.release();
        }

        return content;
    }

    public static boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    public static void openUrl(Context context, String url) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

            context.startActivity(i);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void openFile(Context context, File file) {
        try {
            String extension = StringUtils.getFileExtension(file.getPath());
            MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();

            Intent intent = new Intent(Intent.ACTION_VIEW);
            String mimetype = mimeTypeMap.getMimeTypeFromExtension(extension);
            Uri uri;

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                String authority = "com.calrinor.lazyiptvdeluxe.provider";

                uri = FileProvider.getUriForFile(context, authority, file);

                intent.setDataAndType(uri, mimetype);
            } else {
                uri = Uri.fromFile(file);

                intent.setDataAndType(uri, mimetype);
            }

            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opening either file can throw IOException to the caller. A failure during transferTo is
     * printed instead, and the result is false.
     */
    public static boolean copyFile(File sourceFile, File destFile) throws IOException {
        boolean result = false;
        FileChannel source = new FileInputStream(sourceFile).getChannel();
        FileChannel destination = new FileOutputStream(destFile).getChannel();

        try {
            source.transferTo(0, source.size(), destination);

            result = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            if(source != null)
                source.close();
            if(destination != null)
                destination.close();
        }

        return result;
    }

    public static void copyStream(Context context, Uri sourceFileUri, File destFile) throws IOException {
        InputStream is = context.getContentResolver().openInputStream(sourceFileUri);
        FileOutputStream fos = new FileOutputStream(destFile);

        byte[] buffer = new byte[8192];
        int len;

        // Copies in 8 KB chunks until read returns -1.
        while((len = is.read(buffer)) != -1)
            fos.write(buffer, 0, len);

        is.close();
        fos.close();
    }
}
