package com.dordedor.jyw91.mem.chat.listener;

import android.content.Context;
import android.util.Log;

import com.dordedor.jyw91.mem.callback.OnRecvChatMsgListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.elvora.ElvoRaChatConstants;
import com.hyphenate.easeui.elvora.UConvertChatMessageUtils;
import com.hyphenate.easeui.elvora.UEMConversation;
import com.hyphenate.easeui.elvora.bean.ElvoRaChatMessage;
import com.hyphenate.easeui.elvora.database.EMChatManager;
import com.hyphenate.easeui.elvora.database.IDBChatManage;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.model.EaseNotifier;
import com.hyphenate.exceptions.HyphenateException;

import java.util.List;

/**
 * Receives chat SDK message callbacks. It stores each incoming message according to its integer
 * "type" attribute, then passes it to the registered OnRecvChatMsgListener. Only onMessageReceived
 * does any work.
 */
public class IMMessageListener implements EMMessageListener {

     IDBChatManage.IChatMessage chatMessageDBUtils;
     IDBChatManage.IChatMessageNotice dbNoticeUtils;
     IDBChatManage.IChatMessageSession dbSessionUtils;

    Context mContext;

    private EaseUI easeUI = EaseUI.getInstance();

    //添加监听句柄，当新消息或命令到达或已读回执到达或消息状态改变时，会触发相关回调通知APP
    private OnRecvChatMsgListener onRecvChatMsgListener;

    public IMMessageListener(Context context){

        mContext = context;
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        // The three database interfaces are looked up again for every batch. Any of them may be
        // null, so every use below checks first.
        chatMessageDBUtils = EMChatManager.queryInterface(IDBChatManage.IChatMessage.class, IDBChatManage.IChatMessage.ID, mContext);
        dbNoticeUtils = EMChatManager.queryInterface(IDBChatManage.IChatMessageNotice.class, IDBChatManage.IChatMessageNotice.ID, mContext);
        dbSessionUtils = EMChatManager.queryInterface(IDBChatManage.IChatMessageSession.class, IDBChatManage.IChatMessageSession.ID, mContext);

        for(EMMessage message:messages){
            Log.i("EaseChat", "IMMessageListener.onMessageReceived = " + message.toString());

            String from = message.getFrom();
            long appId = 0;
            int type = message.getIntAttribute("type", -1);
            // A missing "type" defaults to -1 and lands here too. This returns from the whole
            // method, so the rest of the batch is not stored, notified or forwarded.
            if (type < 0){
                return;
            }
            if (ElvoRaChatConstants.TYPE_DOCTOR_CHAT == type) {
                // Only type 1 needs "appID". For type 2, appId stays 0, giving the cache key
                // "2-0".
                appId = message.getLongAttribute("appID", -1);
                if (-1 == appId) {
                    return;
                }
            }

            // Types above 2 are notices and go to the notice table. Types 1 and 2 go to the chat
            // table. Type 0 is stored nowhere but still reaches the notifier and the listener.
            if (type > 2) {
                //这里处理保存数据库
                if (dbNoticeUtils != null) {
                    ElvoRaChatMessage chatMessage = UConvertChatMessageUtils.getInstance().buildBaseChatMessage(message);
                    dbNoticeUtils.insert(chatMessage);
                    // Runs after the insert so the unread count queried inside already includes
                    // this message.
                    handlePushMsg(chatMessage);

                }
            } else{
                if ((ElvoRaChatConstants.TYPE_DOCTOR_CHAT == type || ElvoRaChatConstants.TYPE_CUSTOM_SERVICE_CHAT == type )) {
                    ElvoRaChatMessage chatMessage = UConvertChatMessageUtils.getInstance().buildBaseChatMessage(message);
                    //保存数据库
                    UEMConversation.getInstance().getCache(type + "-" + appId).addMessage(message);
                    // The insert must come before handleCustomChat so the unread query counts this
                    // message.
                    if (chatMessageDBUtils != null) {
                        chatMessageDBUtils.insert(chatMessage);
                    }
                    //更新数据库未读数量
                    handleCustomChat(chatMessage);
                }
            }

            // A system notification is shown only when none of the app's activities is in the
            // foreground. The listener below is called in both cases.
            if(!easeUI.hasForegroundActivies()){//判断应用是否处于前台
                //应用不处于前台时，显示通知
                getNotifier().onNewMsg(message);
            }
            //数据处理全部在上述的步骤做了
            //当需要新开启activity时，再到相应的UI监听来显示数据
            if (null != onRecvChatMsgListener) {
                onRecvChatMsgListener.onRecvMsg(message);
            }

        }
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
        for (EMMessage message: messages){
        }
    }

    @Override
    public void onMessageRead(List<EMMessage> list) {

    }

    @Override
    public void onMessageDelivered(List<EMMessage> list) {

    }

    @Override
    public void onMessageRecalled(List<EMMessage> list) {

    }

    @Override
    public void onMessageChanged(EMMessage emMessage, Object o) {

    }

    /**
     * 设置消息监听
     * @param onRecvChatMsgListener  监听回调
     */
    public void setOnRecvChatMsgListener(OnRecvChatMsgListener onRecvChatMsgListener) {
        // Only one listener is kept, so a later call replaces the earlier one.
        this.onRecvChatMsgListener = onRecvChatMsgListener;
    }

    public void removerRecvChatMsgListener() {
        onRecvChatMsgListener = null;
    }

    /**
     * get notifier instance
     */
    public EaseNotifier getNotifier(){
        return easeUI.getNotifier();
    }


    private String appendStrJSON(EMMessage message, boolean isSystem) throws HyphenateException{
        StringBuffer sb = new StringBuffer("{");
        sb.append("\"type\": ");
        sb.append(message.getStringAttribute("type")).append(",");
        if(isSystem){
            sb.append("\"time\":").append(message.getStringAttribute("time"));
            sb.append(",").append("\"content\":\"").append(message.getStringAttribute("content"));
        } else{
            sb.append("\"time\":").append(message.getMsgTime());
            if(message.getType() == EMMessage.Type.TXT){
                sb.append(",").append("\"content\":\"").append(((EMTextMessageBody) message.getBody()).getMessage());
            } else if(message.getType() == EMMessage.Type.VOICE){
                sb.append(",").append("\"content\":\"").append("[语音]");
            } else if(message.getType() == EMMessage.Type.IMAGE){
                sb.append(",").append("\"content\":\"").append("[图片]");
            }
        }

        sb.append("\"").append(",").append("\"data\":").append(message.getStringAttribute("data", null));
        sb.append("}");
        return sb.toString();
    }

    /**
     * Updates the session row for this chat with its unread count. It does nothing when either
     * database interface is missing. A count of -1 leaves the session unchanged.
     */
    private void handleCustomChat(ElvoRaChatMessage message){
        if(null == dbSessionUtils || null == chatMessageDBUtils){
            return ;
        }
        int unreadNum = chatMessageDBUtils.queryUnread(message.getType(), message.getAppId(), message.getTaskCode());
        if(-1 != unreadNum){
            message.setUnreadNum(unreadNum);
            dbSessionUtils.insertOrUpdateChat(message);
        }

    }

    /**
     * Same as handleCustomChat, but the unread count comes from the notice table.
     */
    private void handlePushMsg(ElvoRaChatMessage message){
        if(null == dbNoticeUtils || null == dbSessionUtils){
            return ;
        }
        //更新xx类型消息的未读总数
        int unreadNum = dbNoticeUtils.queryUnReadNum(message.getType(), message.getAppId(), message.getTaskCode());
        if(-1 != unreadNum){
            message.setUnreadNum(unreadNum);
            //插入或更新用户会话
            dbSessionUtils.insertOrUpdateChat(message);
        }
    }

    private String appendStrMSG(EMMessage message, int type) throws HyphenateException{
        StringBuffer sb = new StringBuffer("{");
        sb.append("\"type\": ");
        sb.append(type).append(",").append("\"time\":").append(message.getMsgTime()).append(",");
        sb.append("\"").append(",").append("\"data\":").append("{}");
        sb.append("}");
        return sb.toString();
    }
}
