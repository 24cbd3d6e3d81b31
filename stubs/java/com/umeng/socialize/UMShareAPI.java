/*
 * Stand-in for Umeng share and sign-in (com.umeng.socialize): third-party sign-in. No platform app or
 * server is reached: a profile request answers at once with a profile made from the platform and this
 * device's id (Settings.Secure.ANDROID_ID), so the same device always signs in as the same user of that
 * platform; without a device id it reports an error. Removing an authorisation succeeds. Listeners are
 * called on the main thread.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    // The action codes handed to UMAuthListener.
    private static final int ACTION_DELETE = 1;
    private static final int ACTION_GET_PROFILE = 2;

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final String deviceId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (deviceId == null || deviceId.isEmpty()) {
                    listener.onError(platform, ACTION_GET_PROFILE, new IllegalStateException("this device has no id"));
                    return;
                }
                String name = platform.name().toLowerCase();
                Map<String, String> profile = new HashMap<>();
                profile.put("uid", name + "-" + deviceId);
                profile.put("name", name + "_" + deviceId.substring(0, Math.min(6, deviceId.length())));
                listener.onComplete(platform, ACTION_GET_PROFILE, profile);
            }
        });
    }

    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onComplete(platform, ACTION_DELETE, new HashMap<String, String>());
            }
        });
    }

    /** Requests answer without leaving the app, so no result comes back through an activity. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
