/*
 * Stand-in for MiPush (com.xiaomi.mipush.sdk): the base of the app's push receiver. The push service hands
 * a message over as a broadcast with the message (a MiPushMessage or a MiPushCommandMessage) in the extra
 * EXTRA_MESSAGE; onReceive passes it to the matching callback:
 * ACTION_MESSAGE_ARRIVED: a notification was shown (onNotificationMessageArrived);
 * ACTION_RECEIVE_MESSAGE: a pass-through message (onReceivePassThroughMessage), a notification the user
 * tapped (onNotificationMessageClicked), or a command result (onReceiveRegisterResult for "register",
 * onCommandResult for the others).
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String ACTION_MESSAGE_ARRIVED = "com.xiaomi.mipush.MESSAGE_ARRIVED";
    public static final String EXTRA_MESSAGE = "mipush_message";

    @Override
    public final void onReceive(Context context, Intent intent) {
        Serializable extra = intent.getSerializableExtra(EXTRA_MESSAGE);
        if (extra instanceof MiPushCommandMessage) {
            MiPushCommandMessage command = (MiPushCommandMessage) extra;
            if ("register".equals(command.getCommand())) {
                onReceiveRegisterResult(context, command);
            } else {
                onCommandResult(context, command);
            }
        } else if (extra instanceof MiPushMessage) {
            MiPushMessage message = (MiPushMessage) extra;
            if (ACTION_MESSAGE_ARRIVED.equals(intent.getAction())) {
                onNotificationMessageArrived(context, message);
            } else if (message.isPassThrough()) {
                onReceivePassThroughMessage(context, message);
            } else {
                onNotificationMessageClicked(context, message);
            }
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
