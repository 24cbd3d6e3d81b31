/*
 * Empties the app's internal cache directory, deleting every file and subdirectory beneath it,
 * deepest first.
 */
package com.dordedor.jyw91.mem.utils.cache;

import android.content.Context;

import java.io.File;

/**
 * 应用数据缓存
 */
public class DataCacheUtil {

    /** 清除应用内部缓存目录（/data/data/包名/cache）中的所有文件，目录本身保留 */
    public static void cleanInternalCache(Context context) {
        deleteContents(context.getCacheDir());
    }

    private static void deleteContents(File dir) {
        // listFiles gives null for a missing or unreadable directory, which ends the walk at that
        // level.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Children go first because File.delete removes a directory only when it is empty.
                deleteContents(file);
            }
            file.delete();
        }
    }
}
