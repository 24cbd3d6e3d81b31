/*
 * Turns app-internal broadcasts into screen launches or a notification reset, choosing by the
 * intent's action, and ignores any action that matches none of the three strings. Both launch
 * branches read a long from the requestLong extra, which is 0 when absent. They start the activity
 * with NEW_TASK because a receiver context has no task of its own.
 */
package com.dordedor.jyw91.mem.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dordedor.jyw91.mem.ui.activity.ElvoRaCordovaActivity;
import com.dordedor.jyw91.mem.ui.activity.HealthArchiveActivity;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.model.EaseNotifier;

public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = new Bundle();
        if("com.jyw.action.quickask.detail".equals(intent.getAction())) {
            Intent startImageInfo = new Intent(context, ElvoRaCordovaActivity.class);
            long appId = intent.getLongExtra("requestLong", 0);
            // Question id 15 gives the route index.html#/quickrouterview/questionInfo/15 inside
            // the Cordova page.
            bundle.putString("cordovaUrl", "file:///android_asset/www/index.html#/quickrouterview/questionInfo/" + appId);
            startImageInfo.putExtras(bundle);
            startImageInfo.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(startImageInfo);

        } else if("com.jyw.action.quickask.health.archive".equals(intent.getAction())) {/*打开健康档案*/
            Intent startHealthArchive = new Intent(context, HealthArchiveActivity.class);
            long patientId = intent.getLongExtra("requestLong", 0);
            bundle.putLong("requestLong", patientId);
            startHealthArchive.putExtras(bundle);
            startHealthArchive.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(startHealthArchive);

        } else if("com.jyw.action.clearallnotify".equals(intent.getAction())) {//清除所有通知

            // Skipped when EaseUI returns no instance, otherwise its notifier is reset.
            if(EaseUI.getInstance() != null) {
                EaseNotifier notifier = EaseUI.getInstance().getNotifier();
                notifier.reset();
            }
        }
    }
}
