/*
 * Walks a folder tree to total its file sizes and format them with a unit, or to delete it
 * depth-first.
 */
package com.i90s.app.frogs;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Measures and clears a cache folder.
 */
public class I90DataCleanManager {

    /**
     * The size of everything in the folder, e.g. "0.0Byte", "512.0Byte", "1.50KB", "12.25MB".
     */
    public static String getCacheSize(File dir) {
        // The long byte count widens to double for formatting.
        return formatSize(sizeOf(dir));
    }

    /**
     * Deletes the folder with everything in it; true when nothing of it is left.
     */
    public static boolean deleteDir(File dir) {
        if (dir == null) {
            return false;
        }
        if (dir.isDirectory()) {
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Stops at the first child that cannot be deleted, leaving that child's later
                    // siblings in place.
                    if (!deleteDir(child)) {
                        return false;
                    }
                }
            }
        }
        // Also true when the path was already gone, since a missing file counts as deleted.
        return dir.delete() || !dir.exists();
    }

    private static long sizeOf(File file) {
        // A missing file or folder counts as 0 bytes, so getCacheSize reports "0.0Byte".
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static String formatSize(double size) {
        if (size < 1024) {
            return size + "Byte";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size / 1024;
        int unit = 0;
        // The unit stops at TB, so larger sizes show as thousands of TB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // The value is rounded half-up to two places: 1536 bytes gives 1.5 and prints "1.50KB".
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).toPlainString() + units[unit];
    }
}
