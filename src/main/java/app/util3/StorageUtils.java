/*
 * Builds a list of storage root paths that starts with the primary external storage directory.
 * From Android M it reads StorageManager's hidden volume list by reflection. Before that it parses
 * /proc/mounts and keeps mounts whose source device, file system and mount point pass fixed prefix
 * and type lists. startsWithAny, indexOfSuffix and lastPathSegment serve that parser. Both scans
 * print errors and return whatever they collected.
 */
package app.util3;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;

public class StorageUtils {
    public static final String externalStoragePath = Environment.getExternalStorageDirectory().getPath();
    public static final String secondaryStorage = System.getenv("SECONDARY_STORAGE");
    /**
     * True unless Build.BRAND or Build.BOARD exactly matches one of the two listed values.
     */
    public static final boolean isNotBlacklisted = !TextUtils.equals(Build.BRAND, "Swisscom") && !TextUtils.equals(Build.BOARD, "sprint");

    public static ArrayList<String> getStorageVolumes(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return getVolumesFromMounts();
        else
            return getVolumesFromStorageManager(context);
    }

    public static ArrayList<String> getVolumesFromStorageManager(Context context) {
        ArrayList<String> result = new ArrayList<>();

        result.add(externalStoragePath);

        StorageManager mStorageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);

        try {
            // StorageManager.getVolumes() and VolumeInfo are hidden, so they are reached by reflection
            Class<?> storageVolumeClazz = Class.forName("android.os.storage.VolumeInfo");
            Method getVolumes = Class.forName("android.os.storage.StorageManager").getMethod("getVolumes");
            // getVolumeState holds the getDisk method, whose null result drops a volume below.
            Method getVolumeState = storageVolumeClazz.getMethod("getDisk");
            Method getPath = storageVolumeClazz.getMethod("getPath");

            List<Object> mVolumes = (List<Object>) getVolumes.invoke(mStorageManager);

            for (int i = 0; i < mVolumes.size(); i++) {
                Object volume = mVolumes.get(i);
                Object diskInfo = getVolumeState.invoke(volume);

                // only volumes that sit on a disk are listed
                if(diskInfo != null) {
                    // A volume whose path is null throws here, which ends the whole scan and keeps
                    // the paths found so far.
                    String path = ((File) getPath.invoke(volume)).getAbsolutePath();

                    result.add(path);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }

    public static ArrayList<String> getVolumesFromMounts() {
        ArrayList<String> result = new ArrayList<>();

        result.add(externalStoragePath);

        String[] concurrentStorageElements = new String[] {"vfat", "exfat", "sdcardfs", "fuse", "ntfs", "fat32", "ext3", "ext4", "esdfs"};
        List<String> concurrentStorageElementsList = Arrays.asList(concurrentStorageElements);
        List<String> blacklistElements = Arrays.asList(new String[] {"tmpfs"});
        String[] deviceScanPrefixes = new String[] {"/mnt", "/Removable", "/storage"};
        String[] mountedPointBlacklistPrefixes = new String[] {"/mnt/secure", "/mnt/shell", "/mnt/asec", "/mnt/obb", "/mnt/media_rw/extSdCard", "/mnt/media_rw/sdcard", "/storage/emulated"};
        String[] sourcePathPrefixes = new String[] {"/dev/block/vold", "/dev/fuse", "/mnt/media_rw"};

        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader("/proc/mounts"));
            String nextLine;

            while ((nextLine = bufferedReader.readLine()) != null) {
                // A /proc/mounts line lists device, mount point, file system type and then
                // options, separated by spaces; only the first three are read.
                StringTokenizer tokenizer = new StringTokenizer(nextLine, " ");
                String sourcePath = tokenizer.nextToken();
                String mountedPoint = tokenizer.nextToken();
                String fileSystemName = tokenizer.nextToken();

                // Skips mount points already listed, including the primary path added first.
                if(result.contains(mountedPoint))
                    continue;

                if(blacklistElements.contains(fileSystemName))
                    continue;

                if(startsWithAny(mountedPointBlacklistPrefixes, mountedPoint))
                    continue;

                // The source must be a vold block device, fuse or media_rw, and the file system
                // must be accepted or the mount point must lie under /mnt, /Removable or /storage.
                // For example, "/dev/fuse /storage/sdcard1 fuse" is kept, while "/dev/fuse
                // /storage/emulated fuse" was already dropped by the blacklist.
                if(startsWithAny(sourcePathPrefixes, sourcePath)) {
                    if(concurrentStorageElementsList.contains(fileSystemName) || startsWithAny(deviceScanPrefixes, mountedPoint)) {
                        // Example: with /mnt/usbdisk listed, a later /storage/usbdisk ends with
                        // the same segment and takes its place.
                        int existingIndex = indexOfSuffix(result, lastPathSegment(mountedPoint));

                        // replace an earlier entry that ends with the same name
                        if(existingIndex > -1)
                            result.remove(existingIndex);

                        result.add(mountedPoint);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if(bufferedReader != null)
                    bufferedReader.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Plain substring tests, so "usb" anywhere in the path counts.
     */
    public static boolean isUsbPath(String path) {
        return path.contains("usb") || path.contains("/udis");
    }

    /**
     * Plain prefix test, so "/mnt/obb" also matches "/mnt/obbdata".
     */
    public static boolean startsWithAny(String[] values, String action) {
        for (String str : values)
            if (action.startsWith(str))
                return true;

        return false;
    }

    /**
     * Scans from the end, so the most recently added match wins; empty entries are skipped.
     */
    public static int indexOfSuffix(List<String> list, String action) {
        for (int i=list.size() - 1; i>=0 ; i--) {
            String str = list.get(i);

            if(!TextUtils.isEmpty(str) && str.endsWith(action))
                return i;
        }

        return -1;
    }

    /**
     * Null gives "", a path without a slash comes back whole, and a trailing slash gives "". For
     * example, "/storage/sdcard1" gives "sdcard1".
     */
    public static String lastPathSegment(String action) {
        if(action == null)
            return "";

        int ind = action.lastIndexOf('/');

        return ind > -1 ? action.substring(ind + 1) : action;
    }
}
