/*
 * Measures and empties the app's internal and external cache folders. getTotalCacheSize sums both
 * trees recursively and formats the byte count; clearAllCache deletes everything inside each
 * folder but keeps the folders themselves.
 */
package com.wf.dance.api;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 缓存大小与清除：the app's internal and external cache folders.
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) throws Exception {
        // getExternalCacheDir can return null when external storage is unavailable, and
        // getFolderSize counts that as 0.
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        for (File child : file.listFiles()) {
            size += getFolderSize(child);
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        for (File child : dir.listFiles()) {
            deleteContents(child);
            // Each child is emptied first because File.delete fails on a non-empty directory.
            child.delete();
        }
    }

    /**
     * For example "0K", "12.50KB", "1.20MB".
     */
    private static String getFormatSize(double size) {
        // Units step by 1024: 3,145,728 bytes is 3072 KB, shown as 3.00MB; anything under 1024
        // bytes shows as 0K.
        double kb = size / 1024;
        if (kb < 1) {
            return "0K";
        }
        if (kb < 1024) {
            return String.format(Locale.US, "%.2fKB", kb);
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return String.format(Locale.US, "%.2fMB", mb);
        }
        return String.format(Locale.US, "%.2fGB", mb / 1024);
    }
}
