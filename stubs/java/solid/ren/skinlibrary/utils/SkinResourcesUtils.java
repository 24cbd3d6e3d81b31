/* Stand-in for the skin library (solid.ren.skinlibrary.utils): resource values for skin attributes, read from the app's own resources (no skin package is loaded). */
package solid.ren.skinlibrary.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;

public class SkinResourcesUtils {
    private static Context context;

    /** Called by SkinBaseApplication.onCreate. */
    public static void init(Context context) {
        SkinResourcesUtils.context = context.getApplicationContext();
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(context, resId);
    }

    /** The dimension in pixels. */
    public static float getTextSize(int resId) {
        return context.getResources().getDimension(resId);
    }
}
