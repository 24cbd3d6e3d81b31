/*
 * Handles callbacks from the Xiaomi push SDK for health-information pushes. When a notification
 * arrives, the infoId in its extras is stored as an InfoPush row and an in-app broadcast is sent.
 * When a notification is clicked, a running app opens that item's page in the Cordova activity and
 * reports it as read, while an app with no listed task is started through its launcher intent.
 * Command and registration results only update in-memory fields. The two DAO fields are fetched
 * when the receiver is constructed and are shared by the click path and the upload callback.
 */
package com.dordedor.jyw91.mem.broadcast;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dordedor.jyw91.mem.application.ElvoRaApplication;
import com.dordedor.jyw91.mem.business.info.InfoPush;
import com.dordedor.jyw91.mem.business.info.InfoPushDao;
import com.dordedor.jyw91.mem.business.info.InfoRequest;
import com.dordedor.jyw91.mem.business.info.InfoUnread;
import com.dordedor.jyw91.mem.business.info.InfoUnreadDao;
import com.dordedor.jyw91.mem.ui.activity.ElvoRaCordovaActivity;
import com.common.log.DebugLog;
import com.common.network.baseInterface.BaseNetworkCallback;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.ArrayList;
import java.util.List;

public class MiPushReceiver extends PushMessageReceiver {
     // 消息内容
     private String mMessage;
     // 用户账号
     private String mUserAccount;
     // 设备唯一标识码
     private String mRegId;
     // 标签消息的主题
     private String mTopic;
     // 别名
     private String mAlias;
     private String mCommand;
     // 原因
     private String mReason;

     private long mResultCode = -1;
     /**
      * Set together with mEndTime from the first two arguments of a successful accept-time command
      * result.
      */
     private String mStartTime;
     private String mEndTime;

    /**
     * Looked up when the receiver is constructed, so the application singleton and its DAO session
     * must already exist when the SDK creates this receiver.
     */
    InfoPushDao mInfoPushDao = ElvoRaApplication.getInstance().getDaoSession().getInfoPushDao();
    InfoUnreadDao mInfoUnreadDao = ElvoRaApplication.getInstance().getDaoSession().getInfoUnreadDao();

    /**
     * 收到透传消息时的回调
     */
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        // 消息内容
        mMessage = message.getContent();
        // Only the first non-empty value among topic, alias and user account is recorded, checked
        // in that order, and the others keep their previous values.
        if (!TextUtils.isEmpty(message.getTopic())) {
            // 获取消息主题
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            // 获取别名
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            // 用户账号
            mUserAccount = message.getUserAccount();
        }

        //可以在这里调用intent跳转界面操作
        if(message.getExtra() != null){
        }
    }

    /**
     * 用于接收通知消息被点击事件的回调
     */
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message){
        mMessage = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }

        if(message.getExtra() != null){
            try {
                // A missing or non-numeric infoId makes parseLong throw, and the catch below lets
                // control fall through to the plain app start with 0.
                Long infoId = Long.parseLong(message.getExtra().get("infoId"));
                if(infoId!=null){//健康资讯
                    startAPPOrActivity(context, infoId);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 0 means there is no item to open, so startAPPOrActivity only brings the app up.
        startAPPOrActivity(context, 0L);
    }

    /**
     *  用于接收通知消息到达的事件回调
     */
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {

        mMessage = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }

        if(message.getExtra() != null){
            try {
                // Parsed the same way as on the click path, and on failure nothing is stored and
                // no broadcast is sent.
                Long infoId = Long.parseLong(message.getExtra().get("infoId"));
                if(infoId != null) {
                    InfoPushDao mInfoPushDao = ElvoRaApplication.getInstance().getDaoSession().getInfoPushDao();
                    if(mInfoPushDao != null) {
                        // insertOrReplace overwrites a row with the same key instead of failing,
                        // and startAPPOrActivity deletes the matching InfoPush(infoId, 0) when the
                        // item is opened.
                        mInfoPushDao.insertOrReplace(new InfoPush(infoId, 0));
                        // Lets receivers registered for this action know that a pushed item was
                        // just stored.
                        Intent infoPush = new Intent("com.jyw91.member.infopush");
                        context.sendBroadcast(infoPush);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 用于接收客户端向服务器发送命令消息后返回的响应
     */
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // A missing or short argument list leaves cmdArg1 or cmdArg2 null instead of throwing.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            // A result code of 0 counts as success in every branch, and failed commands leave the
            // fields unchanged.
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
            }

            // 设置别名
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }

            // 取消设置的别名
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }

            // 订阅标签
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }

            // 取消订阅标签
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }

            // 设置接收推送消息时间
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0L) {
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
            }
        }
    }

    /**
     * 注册结果的回调，用以获取手机的regID
     */
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // Repeats the register branch of onCommandResult, so mRegId is set by whichever callback
        // delivers a successful register result.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
            }
        }
    }

    private void startAPPOrActivity(Context context, Long infoId) {
        // Status 1 or 2 means a listed task has this package's activity on top, and status 3 sends
        // control to the launcher path.
        int appStatus = getAppSatus(context,"com.dordedor.jyw91.mem");
        if (1 == appStatus || 2 == appStatus) {
            // Only a real item in a running app opens the detail page directly, and infoId 0 goes
            // to the launcher even when the app is running.
            if( 0L != infoId) {//程序运行在前台或者后台，打开资讯详情
                Bundle bundle = new Bundle();
                bundle.putString("cordovaUrl", "file:///android_asset/www/index.html#/healthyinformation/" + infoId + "/0");

                if(mInfoPushDao != null) {
                    // Removes the row stored by onNotificationMessageArrived, because the item is
                    // now being opened.
                    mInfoPushDao.delete(new InfoPush(infoId, 0));
                }

                if(mInfoUnreadDao != null){
                    // The InfoUnread row stays until the upload succeeds, so an id whose read flag
                    // fails to upload stays stored.
                    mInfoUnreadDao.insertOrReplace(new InfoUnread(infoId, 1));
                    ArrayList<Long> uploadIds = new ArrayList<>();
                    uploadIds.add(infoId);
                    uploadInfoReadFlag(context, uploadIds);
                }

                Intent startMap = new Intent(context, ElvoRaCordovaActivity.class);
                startMap.putExtras(bundle);
                // NEW_TASK is needed because this context belongs to a receiver, not to an
                // activity.
                startMap.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(startMap);
                return;
            }
        }
        DebugLog.i("NotificationReceiver", "the app process is dead");

        //启动应用
        Intent launcherIntent = context.getPackageManager().getLaunchIntentForPackage("com.dordedor.jyw91.mem");
        launcherIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        if(0L != infoId){
            launcherIntent.putExtra("infoId", infoId);
        }
        context.startActivity(launcherIntent);

    }

    /**
     * Returns 1 if the front task's top activity belongs to pageName, and 2 if any other of the
     * first 20 running tasks has it on top. Returns 3 otherwise, also when no task is listed (the
     * system lists only the caller's own tasks, and a process started for the push has none).
     */
    public int getAppSatus(Context context, String pageName){
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(20);
        // isEmpty is tested first so get(0) is never reached on an empty list, and an empty list
        // then skips the loop and yields 3.
        if(list.isEmpty() || !list.get(0).topActivity.getPackageName().equals(pageName)) {
            for (ActivityManager.RunningTaskInfo info : list) {
                if (info.topActivity.getPackageName().equals(pageName)) {
                    return 2;//"后台" 程序运行在后台
                }
            }
            return 3;//"kill" 程序完全杀死
        } else {
            return 1;//"前台"  程序运行在前台
        }
    }

    /*上传资讯已读标记*/
    private void uploadInfoReadFlag(final Context context, final ArrayList<Long> infoIds){
        // Without a member that has a user id nothing is sent, and the InfoUnread rows written by
        // the caller stay in place.
        if(ElvoRaApplication.getInstance().getgMemberInfo() != null && ElvoRaApplication.getInstance().getgMemberInfo().getUserId() != null) {

            InfoRequest.getInstance().uploadInfoReadFlag(context, ElvoRaApplication.getInstance().getgMemberInfo().getUserId(), infoIds,
                    new BaseNetworkCallback() {
                        @Override
                        public void onError(int functionid, int retcode, String retMessage, Object object) {

                        }

                        @Override
                        public void onSuccess(int functionid, int retcode, String retMessage, Object o) {
                            // Rows are deleted only on retcode 0, so onError and any other code
                            // leave them.
                            if(retcode == 0){
                                if(mInfoUnreadDao != null){
                                    for(Long tmpInfoId : infoIds){
                                        // The entity is built from the id and flag 1 to match the
                                        // row inserted in startAPPOrActivity.
                                        mInfoUnreadDao.delete(new InfoUnread(tmpInfoId, 1));
                                    }
                                }
                            }

                        }
                    });

        }
    }
}
