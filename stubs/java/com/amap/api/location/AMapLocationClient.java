/*
 * Stand-in for AMap location (com.amap.api.location): this machine has no positioning hardware or location
 * service, so the location comes from the Java system properties mem.location.lat and mem.location.lng
 * (degrees). When they are unset or not numbers, the listener gets a location with error code 12 and no
 * position. Fixes are reported on the main thread: once, or every two seconds until stopped.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static final int ERROR_NO_LOCATION = 12;
    private static final long INTERVAL_MS = 2000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            if (option.onceLocation) {
                started = false;
            } else {
                mainHandler.postDelayed(this, INTERVAL_MS);
            }
            if (listener != null) {
                listener.onLocationChanged(currentLocation());
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    private static AMapLocation currentLocation() {
        AMapLocation location = new AMapLocation("mem.location");
        try {
            location.setLatitude(Double.parseDouble(System.getProperty("mem.location.lat")));
            location.setLongitude(Double.parseDouble(System.getProperty("mem.location.lng")));
            location.setTime(System.currentTimeMillis());
        } catch (NullPointerException | NumberFormatException e) {
            location.setError(ERROR_NO_LOCATION, "no location: set mem.location.lat and mem.location.lng");
        }
        return location;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        if (!started) {
            started = true;
            mainHandler.post(locate);
        }
    }

    public void stopLocation() {
        started = false;
        mainHandler.removeCallbacks(locate);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
