/* Stand-in for the skin library (solid.ren.skinlibrary.base): the application base; it hands the app to SkinResourcesUtils, whose resources skin attributes read. */
package solid.ren.skinlibrary.base;

import android.app.Application;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public class SkinBaseApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SkinResourcesUtils.init(this);
    }
}
