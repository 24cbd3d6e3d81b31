package com.common.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态检查
 */
public class NetWorkCheck {
    /** 无网络 */
    public static final int NETWORK_NOT_CONNECT_STATUS = 0;
    /** WIFI */
    public static final int NETWORK_WIFI_STATUS = 1;
    /** 移动网络 */
    public static final int NETWORK_MOBILE_STATUS = 2;

    public static int getNetworkState(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return NETWORK_NOT_CONNECT_STATUS;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI_STATUS : NETWORK_MOBILE_STATUS;
    }

    public static boolean isNetworkConnected(Context context) {
        return getNetworkState(context) != NETWORK_NOT_CONNECT_STATUS;
    }

    public static boolean isWifi(Context context) {
        return getNetworkState(context) == NETWORK_WIFI_STATUS;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
