/*
 * Keeps one running chat notification. Each onNewMsg call adds to a message count and a set of
 * sender ids, then posts under a fixed id, so the new notification replaces the old one instead of
 * stacking. reset zeroes both counters and cancels that notification. Both public methods are
 * synchronized on the instance, so the count and the sender set always change together. The
 * Context is fetched from EMClient on every call: when it is null, onNewMsg does nothing and reset
 * only clears the counters.
 */
package com.hyphenate.easeui.model;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.HashSet;
import java.util.Set;

/**
 * Tells the user of new chat messages: one system notification that counts the messages and
 * senders since the last reset, and opens the app when tapped. Its callers decide when to call it.
 */
public class EaseNotifier {

    /**
     * The fixed id is used by notify and cancel, and also as the PendingIntent request code.
     * Posting again under it replaces the notification on screen.
     */
    private static final int NOTIFY_ID = 341;
    private static final String CHANNEL_ID = "chat_message";

    /**
     * Distinct sender ids since the last reset; its size is the contact count in the text. For
     * example, three messages from two users show 2 contacts and 3 messages.
     */
    private final Set<String> fromUsers = new HashSet<>();
    private int notificationNum = 0;

    /**
     * Posts or updates the notification for message.
     */
    public synchronized void onNewMsg(EMMessage message) {
        Context context = EMClient.getInstance().getContext();
        // This check runs before counting, so a null message or a missing context leaves the
        // counters unchanged.
        if (message == null || context == null) {
            return;
        }
        notificationNum++;
        fromUsers.add(message.getFrom());

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        PackageManager pm = context.getPackageManager();
        String appName = context.getApplicationInfo().loadLabel(pm).toString();
        // Notification channels exist only from API level 26, and there the channel must exist
        // before anything is posted on it.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, appName, NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The ticker names the sender by the senderNickName attribute. When that is missing or
        // empty, it falls back to the sender id.
        String sender = message.getStringAttribute("senderNickName", "");
        if (TextUtils.isEmpty(sender)) {
            sender = message.getFrom();
        }
        // The small icon falls back to a platform chat icon when the app declares none (icon 0).
        // Auto-cancel removes the notification on tap, but the counters stay until reset is
        // called.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(appName)
                .setTicker(sender + ": " + summary(message))
                .setContentText(fromUsers.size() + "个联系人发来" + notificationNum + "条消息")
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true);
        // The launch intent is null when the package has no launcher activity, and then the
        // notification has no tap action. FLAG_UPDATE_CURRENT refreshes the extras of an existing
        // PendingIntent with the same request code.
        Intent launch = pm.getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, NOTIFY_ID, launch,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(NOTIFY_ID, builder.build());
    }

    /**
     * Removes the notification and starts counting again.
     */
    public synchronized void reset() {
        // The counters are cleared even without a Context, so the next message counts from 1.
        notificationNum = 0;
        fromUsers.clear();
        Context context = EMClient.getInstance().getContext();
        if (context != null) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFY_ID);
        }
    }

    /**
     * Builds the one-line ticker text: the body of a text message, a bracketed label for the media
     * types listed, and an empty string for any other type.
     */
    private String summary(EMMessage message) {
        switch (message.getType()) {
            case TXT:
                return ((EMTextMessageBody) message.getBody()).getMessage();
            case IMAGE:
                return "[图片]";
            case VOICE:
                return "[语音]";
            case VIDEO:
                return "[视频]";
            case LOCATION:
                return "[位置]";
            case FILE:
                return "[文件]";
            default:
                return "";
        }
    }
}
