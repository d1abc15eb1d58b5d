/*
 * getTotalCacheSize adds up file sizes under the internal cache dir, plus the external one when
 * storage is mounted, and formats the total. clearAllCache deletes the contents of the same dirs
 * but keeps the dirs themselves. Both walk subdirectories recursively and treat a null or
 * unlistable dir as empty.
 */
package com.lannevan.soft.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 应用缓存（内部与外部缓存目录）的大小统计和清理。
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                deleteContents(f);
            }
            // Children are deleted first because File.delete fails on a non-empty directory; a
            // failed delete is ignored.
            f.delete();
        }
    }

    private static long getFolderSize(File file) {
        File[] files = file == null ? null : file.listFiles();
        if (files == null) {
            return 0;
        }
        long size = 0;
        for (File f : files) {
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }

    /**
     * Below 1024 bytes it prints whole bytes, so 500 gives 500B. Otherwise it divides by 1024
     * until the value drops below 1024 or reaches TB, then rounds half up to two places: 1536
     * gives 1.50KB and 5242880 gives 5.00MB.
     */
    private static String getFormatSize(double size) {
        String[] units = {"KB", "MB", "GB", "TB"};
        if (size < 1024) {
            return (long) size + "B";
        }
        int i = -1;
        while (size >= 1024 && i < units.length - 1) {
            size /= 1024;
            i++;
        }
        return new BigDecimal(size).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[i];
    }
}
