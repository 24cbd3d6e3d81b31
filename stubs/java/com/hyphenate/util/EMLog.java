/* Stand-in for the Hyphenate chat SDK (com.hyphenate.util): its logger, writing to android.util.Log. */
package com.hyphenate.util;

import android.util.Log;

public class EMLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
