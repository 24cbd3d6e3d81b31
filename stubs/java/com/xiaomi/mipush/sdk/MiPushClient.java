/*
 * Stand-in for MiPush (com.xiaomi.mipush.sdk): the client of a vendor push service. No push service is
 * reached: registerPush records what it is given, readable through the getters.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    private static String appId;
    private static String appKey;
    private static String registeredPackage;

    public static synchronized void registerPush(Context context, String appId, String appKey) {
        MiPushClient.appId = appId;
        MiPushClient.appKey = appKey;
        MiPushClient.registeredPackage = context.getPackageName();
    }

    public static synchronized String getAppId() {
        return appId;
    }

    public static synchronized String getAppKey() {
        return appKey;
    }

    /** The package of the app that registered, null before registerPush. */
    public static synchronized String getRegisteredPackage() {
        return registeredPackage;
    }
}
