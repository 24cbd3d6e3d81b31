/* Stand-in for AndroidUtilCode (com.blankj.utilcode.util): the state and path of the external storage. */
package com.blankj.utilcode.util;

import android.os.Environment;

import java.io.File;

public final class SDCardUtils {
    private SDCardUtils() {
    }

    public static boolean isSDCardEnable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The external storage directory with a trailing separator, or null when it is not mounted. */
    public static String getSDCardPath() {
        if (!isSDCardEnable()) {
            return null;
        }
        return Environment.getExternalStorageDirectory().getPath() + File.separator;
    }
}
