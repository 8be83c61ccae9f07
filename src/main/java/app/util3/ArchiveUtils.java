/*
 * Recognizes gzip and zip files by their leading bytes, and compresses or unpacks files with the
 * JDK gzip streams, zip4j and ZipInputStream. decompressAuto picks one of these paths by the
 * detected format. Each method catches its own exceptions and reports failure through a null,
 * false or fallback result instead of throwing.
 */
package app.util3;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import java.io.BufferedInputStream;
import net.lingala.zip4j.ZipFile;

public class ArchiveUtils {

    /**
     * Zip local file header signature that isZip compares against the first four bytes of a file.
     */
    public static byte[] zipSignature = { 'P', 'K', 0x03, 0x04 };

    /**
     * Combines the first byte as the low half and the second as the high half, then compares with
     * GZIP_MAGIC (0x8b1f), so leading bytes 0x1f, 0x8b match. An empty file reads -1 twice, giving
     * 0xff | 0xff00 = 0xffff, which does not match. An exception leaves magic at 0, which also
     * yields false.
     */
    public static boolean isGzip(File filename) {
        int magic = 0;
        try {
            RandomAccessFile file = new RandomAccessFile(filename, "r");
            // first two bytes, little-endian
            magic = file.read() & 0xff | ((file.read() << 8) & 0xff00);
            file.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return magic == GZIPInputStream.GZIP_MAGIC;
    }

    /**
     * readFully throws EOFException for a file shorter than four bytes, and the catch turns that
     * into false, as it does for a missing file.
     */
    public static boolean isZip(File filename) {
        try {
            RandomAccessFile file = new RandomAccessFile(filename, "r");
            byte[] signature = new byte[zipSignature.length];
            file.readFully(signature);
            boolean result = true;
            for (int i = 0; i < zipSignature.length; i++)
                if (signature[i] != zipSignature[i]) {
                    result = false;
                    break;
                }
            file.close();
            return result;
        } catch (Throwable e) {
            // unreadable file is treated as not a zip
        }
        return false;
    }

    /**
     * Streams the inflated data into destination, overwriting it, with 64 KiB buffers on both the
     * file and the inflater. Returns destination on success and null on any IOException, such as
     * input that is not gzip.
     */
    public static File gunzipFile(File filename, File destination) {
        byte[] buffer = new byte[1024];
        try {
            try (GZIPInputStream gzis = new GZIPInputStream(new BufferedInputStream(new FileInputStream(filename), 65536), 65536);
                 FileOutputStream out = new FileOutputStream(destination)) {
                int len;
                while ((len = gzis.read(buffer)) > 0) {
                    out.write(buffer, 0, len);
                }
            }
            return destination;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * finish writes the remaining deflated data and the gzip trailer before the streams close. Any
     * IOException returns false.
     */
    public static boolean gzipFile(File src, File dest) {
        byte[] buffer = new byte[1024];
        try {
            try (GZIPOutputStream gzos =
                    new GZIPOutputStream(new FileOutputStream(dest));
                 FileInputStream in =
                    new FileInputStream(src)) {
                int len;
                while ((len = in.read(buffer)) > 0) {
                    gzos.write(buffer, 0, len);
                }
                gzos.finish();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Extracts every entry with zip4j into destination as a directory, decoding entry names with
     * the CP866 code page. Returns destination, or null on any exception.
     */
    public static File extractArchive(File filename, File destination) {
        try {
            ZipFile archive = new ZipFile(filename);
            archive.setCharset(Charset.forName("CP866"));
            archive.extractAll(destination.getAbsolutePath());
            return destination;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads entries in order and writes the first matching entry into the file destination itself,
     * then returns it. The canonical parent directory of destination is used only for the
     * containment check. An entry matches when the lowercased name from StringUtils.getBaseName
     * occurs as a substring of filename, and filename itself is not lowercased. Returns null when
     * nothing matches or an IOException occurs.
     */
    public static File extractMatchingZipEntry(String filename, File source, File destination) {
        try (ZipInputStream zis = new ZipInputStream(new FileInputStream(source))) {
            byte[] buffer = new byte[1024];
            ZipEntry ze = zis.getNextEntry();
            while (ze != null) {
                String entryName = ze.getName();
                String destinationCanonicalPath = destination.getCanonicalFile().getParent();
                File file = new File(destinationCanonicalPath, ze.getName());
                // skip entries that resolve outside the destination directory
                if (!file.getCanonicalPath().startsWith(destinationCanonicalPath)) {
                    ze = zis.getNextEntry();
                    continue;
                }
                String baseName = StringUtils.getBaseName(entryName);
                if (filename.contains(baseName.toLowerCase())) {
                    FileOutputStream fos = new FileOutputStream(destination);
                    int len;
                    while ((len = zis.read(buffer)) > 0) {
                        fos.write(buffer, 0, len);
                    }
                    fos.close();
                    return destination;
                }
                ze = zis.getNextEntry();
            }
            zis.closeEntry();
            zis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Checks for gzip before zip. For zip, ext is the string that entry names are matched against.
     * A file that is neither is returned unchanged, so the result is not always destination, and
     * null means decompression failed.
     */
    public static File decompressAuto(File compressed, File destination, String ext) {
        if (isGzip(compressed))
            return gunzipFile(compressed, destination);
        else if (isZip(compressed))
            return extractMatchingZipEntry(ext, compressed, destination);
        else
            return compressed;

    }


}
