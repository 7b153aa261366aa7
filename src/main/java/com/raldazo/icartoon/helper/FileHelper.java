package com.raldazo.icartoon.helper;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Locale;

/**
 * File and storage helpers: sizes, free space, deleting and copying.
 */
public class FileHelper {

    private static FileHelper instance;
    /** Free space per path with the time it was measured, for getFolderAvailableSizeByTime. */
    private final HashMap<String, long[]> availableCache = new HashMap<>();

    public static synchronized FileHelper getInstance() {
        if (instance == null) {
            instance = new FileHelper();
        }
        return instance;
    }

    public boolean isExistExternalStore() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public File getExternalStoreFile() {
        return isExistExternalStore() ? Environment.getExternalStorageDirectory() : null;
    }

    /**
     * Total size in bytes of the files below the folder (or of the file).
     */
    public long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * Free bytes on the storage holding the path (its nearest existing parent), 0 if unknown.
     */
    public long getFolderAvailableSize(String path) {
        if (path == null) {
            return 0;
        }
        File file = new File(path);
        while (file != null && !file.exists()) {
            file = file.getParentFile();
        }
        if (file == null) {
            return 0;
        }
        try {
            StatFs stat = new StatFs(file.getAbsolutePath());
            return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
        } catch (Throwable e) {
            return file.getUsableSpace();
        }
    }

    /**
     * Like getFolderAvailableSize, measured at most once a minute per path (downloads ask per file).
     */
    public synchronized long getFolderAvailableSizeByTime(String path) {
        long now = System.currentTimeMillis();
        long[] cached = availableCache.get(path);
        if (cached == null || now - cached[1] > 60000L) {
            cached = new long[]{getFolderAvailableSize(path), now};
            availableCache.put(path, cached);
        }
        return cached[0];
    }

    /**
     * Bytes as text: "512B", "12.5K", "3.25M", "1.02G".
     */
    public String byteToMB(long size) {
        long kb = 1024, mb = kb * 1024, gb = mb * 1024;
        if (size >= gb) {
            return String.format(Locale.CHINA, "%.2fG", (float) size / gb);
        } else if (size >= mb) {
            return String.format(Locale.CHINA, size >= 100 * mb ? "%.0fM" : "%.2fM", (float) size / mb);
        } else if (size >= kb) {
            return String.format(Locale.CHINA, size >= 100 * kb ? "%.0fK" : "%.1fK", (float) size / kb);
        }
        return size + "B";
    }

    public boolean delFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    /**
     * Deletes everything inside the folder and the folder itself.
     */
    public void delFolder(String path) {
        if (path != null) {
            delete(new File(path));
        }
    }

    public void delFileOrDir(String path) {
        delFolder(path);
    }

    private void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /**
     * Copies the file, creating the target's folders; false when anything fails.
     */
    public boolean copyFileTo(File from, File to) {
        if (from == null || !from.isFile() || to == null) {
            return false;
        }
        File parent = to.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
