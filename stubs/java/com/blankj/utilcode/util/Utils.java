/* Stand-in for AndroidUtilCode (com.blankj.utilcode.util): init keeps the application context (the utilities called here need none). */
package com.blankj.utilcode.util;

import android.content.Context;

public final class Utils {
    private static Context context;

    private Utils() {
    }

    public static void init(Context context) {
        Utils.context = context.getApplicationContext();
    }
}
