/*
 * Opens another screen through an explicit Intent for the given class, copying a Bundle into its
 * extras when one is passed. The short overloads pass a null Bundle to the full ones, which then
 * skip putExtras. The for-result pair needs a real Activity, so the result comes back to its
 * onActivityResult with the given requestCode.
 */
package com.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 页面跳转：Bundle 作为 Intent 的 extras 传给目标页面
 */
public class ActivityJump {

    public static void jumpActivity(Context context, Class<?> clz) {
        jumpActivity(context, clz, null);
    }

    /**
     * context 不是 Activity（如 Application）时加 FLAG_ACTIVITY_NEW_TASK
     */
    public static void jumpActivity(Context context, Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(context, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Android throws when a non-Activity context starts an activity without NEW_TASK, so the
        // flag is added only in that case; an Activity caller keeps the new screen in its own
        // task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void jumpforResultActivity(Activity activity, Class<?> clz, int requestCode) {
        jumpforResultActivity(activity, clz, null, requestCode);
    }

    public static void jumpforResultActivity(Activity activity, Class<?> clz, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
