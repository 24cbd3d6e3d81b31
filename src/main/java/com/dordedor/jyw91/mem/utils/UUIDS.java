/*
 * Keeps one random device id in private shared preferences. buidleID wraps a context; check reads
 * the stored id, or creates and stores one, then puts it in a static field that getUUID returns.
 * Until check has run in this process, getUUID returns null.
 */
package com.dordedor.jyw91.mem.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备标识：第一次运行时生成一个随机 UUID 并保存，以后一直使用同一个
 */
public class UUIDS {

    private static final String PREFS_NAME = "device_uuid";
    private static final String KEY_UUID = "uuid";

    private static String sUUID;

    private final Context mContext;

    private UUIDS(Context context) {
        // The application context is kept when there is one, so the instance does not hold on to
        // an activity.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static UUIDS buidleID(Context context) {
        return new UUIDS(context);
    }

    /** 读出保存的标识，没有时生成并保存 */
    public void check() {
        SharedPreferences prefs = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String uuid = prefs.getString(KEY_UUID, null);
        // A missing key and an empty stored value are both treated as no id and replaced.
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            // apply writes to disk in the background; sUUID is set right after, so getUUID returns
            // the new id at once.
            prefs.edit().putString(KEY_UUID, uuid).apply();
        }
        sUUID = uuid;
    }

    /** check() 之后可用 */
    public static String getUUID() {
        return sUUID;
    }
}
