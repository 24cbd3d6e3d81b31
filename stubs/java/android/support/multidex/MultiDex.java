/* Stand-in for MultiDex (android.support.multidex): a JVM loads classes from the class path and has no secondary dex files, so install does nothing (the served MultiDex throws under Robolectric). */
package android.support.multidex;

import android.content.Context;

public final class MultiDex {
    private MultiDex() {
    }

    public static void install(Context context) {
    }
}
