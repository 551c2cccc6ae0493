/*
 * Measures Glide's photo disk cache as text. getFolderSize sums file lengths by walking subfolders
 * recursively, and getFormatSize divides by 1024 until it reaches a unit no larger than GB. A null
 * cache directory counts as 0 and is reported as "0.00B".
 */
package com.selrevan.selrevan.utils;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size of Glide's disk cache, as text for the settings page.
 */
public class GlideCacheUtil {
    private static GlideCacheUtil inst;

    public static GlideCacheUtil getInstance() {
        if (inst == null) {
            inst = new GlideCacheUtil();
        }
        return inst;
    }

    /**
     * 获取Glide磁盘缓存大小
     */
    public String getCacheSize(Context context) {
        File dir = Glide.getPhotoCacheDir(context);
        return getFormatSize(dir == null ? 0 : getFolderSize(dir));
    }

    private long getFolderSize(File file) {
        long size = 0;
        File[] files = file.listFiles();
        // listFiles gives null for a plain file, so that file's own length is counted.
        if (files == null) {
            return file.length();
        }
        for (File f : files) {
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }

    private static String getFormatSize(double size) {
        String[] units = {"B", "KB", "MB", "GB"};
        int i = 0;
        // For example, 1536 bytes becomes 1.5 in KB and is shown as "1.50KB" after HALF_UP
        // rounding to two places; sizes of 1024 GB or more stay in GB.
        while (size >= 1024 && i < units.length - 1) {
            size /= 1024;
            i++;
        }
        return new BigDecimal(size).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[i];
    }
}
