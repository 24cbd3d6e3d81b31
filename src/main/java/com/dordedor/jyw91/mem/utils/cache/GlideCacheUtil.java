/*
 * Measures and clears Glide's image caches. The size comes from walking Glide's photo cache
 * directory and summing file lengths, and getFormatSize turns that byte count into a label.
 * Clearing runs Glide's memory clear on the main thread and its disk clear on another thread,
 * whichever thread the caller is on. deleteFolderFile removes a path's contents recursively, and
 * the path itself if asked.
 */
package com.dordedor.jyw91.mem.utils.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;

import java.io.File;
import java.math.BigDecimal;

/**
 * Glide 图片缓存的大小统计与清除
 */
public class GlideCacheUtil {

    /**
     * One shared instance with no state, created when the class loads.
     */
    private static final GlideCacheUtil INSTANCE = new GlideCacheUtil();

    public static GlideCacheUtil getInstance() {
        return INSTANCE;
    }

    /** Glide 磁盘缓存的字节数 */
    public long getLongCacheSize(Context context) {
        return getFolderSize(Glide.getPhotoCacheDir(context));
    }

    /** 目录（含子目录）中所有文件的字节数；不存在时为 0 */
    public long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        // A plain file counts its own length; a directory sums its children, each through this
        // same method.
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /** 字节数按 B、KB、MB、GB 显示，保留两位小数，如 1536 → "1.50KB" */
    public String getFormatSize(long size) {
        String[] units = {"B", "KB", "MB", "GB"};
        double value = size;
        int unit = 0;
        // Divides by 1024 until the value is under 1024 or the unit is GB: 1048064 bytes becomes
        // 1023.5 with unit KB; 5 TB stays in GB as 5120.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Under 1024 bytes the count is shown whole, with no decimals, e.g. 512 gives "512B".
        if (unit == 0) {
            return size + units[0];
        }
        // Rounded half up to two places: 1023.5 gives "1023.50KB".
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }

    /** 清除 Glide 的磁盘缓存（在后台线程）与内存缓存（在主线程） */
    public void clearImageAllCache(final Context context) {
        final Glide glide = Glide.get(context);
        // Glide's clearMemory must run on the main thread and clearDiskCache off it, so each
        // branch runs the half it can and hands the other half to the right thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            glide.clearMemory();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    glide.clearDiskCache();
                }
            }).start();
        } else {
            glide.clearDiskCache();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    glide.clearMemory();
                }
            });
        }
    }

    /**
     * 删除 path 下的文件与子目录；deleteThisPath 为 true 时连 path 本身一起删除
     */
    public void deleteFolderFile(String path, boolean deleteThisPath) {
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    // Children are always deleted with true, so each subdirectory is emptied and
                    // then removed itself.
                    deleteFolderFile(child.getAbsolutePath(), true);
                }
            }
        }
        if (deleteThisPath) {
            file.delete();
        }
    }
}
