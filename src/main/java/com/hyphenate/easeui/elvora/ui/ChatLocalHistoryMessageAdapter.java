/*
 * A ListView adapter that shows locally stored history messages from a cache keyed by
 * "type-appId-seekId" and turns each EMMessage into a chat row view. The public refresh methods
 * post codes to a Handler, which reloads the messages array and then scrolls; the handler runs
 * messages in posting order, so a reload queued before a seek finishes first. getItemViewType and
 * createChatRow classify a message by the same rules (custom provider, then the big-expression
 * flag, then the "subtype" attribute, then message type and direction) and must stay in step,
 * because ListView recycles convertViews by view type. Setters store display options that the chat
 * rows read back through the getters.
 */
package com.hyphenate.easeui.elvora.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.common.log.DebugLog;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.elvora.ElvoRaChatConstants;
import com.hyphenate.easeui.elvora.UEMLocalHistoryConversation;
import com.hyphenate.easeui.elvora.bean.ElvoRaChatMessage;
import com.hyphenate.easeui.elvora.database.EMChatManager;
import com.hyphenate.easeui.elvora.database.IDBChatManage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowBigExpression;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowCloseConsultation;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowConsultationDetail;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowFile;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowFunction;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowImage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowLocation;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowSystemTip;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowText;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowVideo;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowVoice;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.ArrayList;

public class ChatLocalHistoryMessageAdapter extends BaseAdapter {
    // handler message codes
    protected static final int HANDLER_MESSAGE_REFRESH_LIST = 0;
    protected static final int HANDLER_MESSAGE_SELECT_LAST = 1;
    protected static final int HANDLER_MESSAGE_SEEK_TO = 2;
    protected static final int HANDLER_MESSAGE_SEEK_TO_BY_MSGID = 3;
    // for chat row type message
    protected static final int MESSAGE_TYPE_RECV_TXT = 0;
    /**
     * The built-in row type ids are consecutive from 0 to 17; ListView needs view types within
     * 0..getViewTypeCount()-1, so adding a type means raising messgeTypeCount too.
     */
    protected static final int MESSAGE_TYPE_SENT_TXT = MESSAGE_TYPE_RECV_TXT + 1;
    protected static final int MESSAGE_TYPE_SENT_IMAGE = MESSAGE_TYPE_RECV_TXT + 2;
    protected static final int MESSAGE_TYPE_SENT_LOCATION = MESSAGE_TYPE_RECV_TXT + 3;
    protected static final int MESSAGE_TYPE_RECV_LOCATION = MESSAGE_TYPE_RECV_TXT + 4;
    protected static final int MESSAGE_TYPE_RECV_IMAGE = MESSAGE_TYPE_RECV_TXT + 5;
    protected static final int MESSAGE_TYPE_SENT_VOICE = MESSAGE_TYPE_RECV_TXT + 6;
    protected static final int MESSAGE_TYPE_RECV_VOICE = MESSAGE_TYPE_RECV_TXT + 7;
    protected static final int MESSAGE_TYPE_SENT_VIDEO = MESSAGE_TYPE_RECV_TXT + 8;
    protected static final int MESSAGE_TYPE_RECV_VIDEO = MESSAGE_TYPE_RECV_TXT + 9;
    protected static final int MESSAGE_TYPE_SENT_FILE = MESSAGE_TYPE_RECV_TXT + 10;
    protected static final int MESSAGE_TYPE_RECV_FILE = MESSAGE_TYPE_RECV_TXT + 11;
    protected static final int MESSAGE_TYPE_SENT_EXPRESSION = MESSAGE_TYPE_RECV_TXT + 12;
    protected static final int MESSAGE_TYPE_RECV_EXPRESSION = MESSAGE_TYPE_RECV_TXT + 13;
    protected static final int MESSAGE_TYPE_CONSULTATION = MESSAGE_TYPE_RECV_TXT + 14;
    protected static final int MESSAGE_TYPE_SYSTEM_TIP = MESSAGE_TYPE_RECV_TXT + 15;    // 系统提示
    protected static final int MESSAGE_TYPE_FUNCTION = MESSAGE_TYPE_RECV_TXT + 16;
    protected static final int MESSAGE_TYPE_CLOSE = MESSAGE_TYPE_RECV_TXT + 17;
    private static final String TAG = "msg";
    // row types 0..MESSAGE_TYPE_CLOSE
    protected int messgeTypeCount = 18;
    public int itemTypeCount;
    /**
     * Array snapshot of the cached conversation, replaced on each reload; it stays null until the
     * first reload, and getCount and getItem treat null as empty.
     */
    EMMessage[] messages = null;
    ArrayList<ElvoRaChatMessage> emMessages = new ArrayList<>();
    /**
     * A Handler made with no looper argument binds to the looper of the thread that builds the
     * adapter, so every reload and scroll runs there, one message at a time, in posting order.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_MESSAGE_REFRESH_LIST:
                    // 刷新消息列表
                    refreshList();
                    break;

                case HANDLER_MESSAGE_SELECT_LAST:
                    // 选中最后一项
                    if (messages.length > 0) {
                        listView.setSelection(messages.length - 1);
                    }
                    break;
                case HANDLER_MESSAGE_SEEK_TO:
                    // 滚动到指定位置
                    int position = msg.arg1;
                    // setSelection jumps at once and smoothScrollToPosition then settles on the
                    // same row; the position comes from refreshSeekTo's arg1.
                    listView.setSelection(position);
                    listView.smoothScrollToPosition(position);
                    break;
                case HANDLER_MESSAGE_SEEK_TO_BY_MSGID:
                    // 刷新消息列表，并定位到指定的消息
                    if(msg.getData() != null){
                        // Reads the "msgID" key written by refreshSeekToByMsgId.
                        String msgId = msg.getData().getString("msgID");
                        refreshListSeekToMsgId(msgId);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    protected Drawable myBubbleBg;
    protected Drawable otherBuddleBg;
    protected boolean showAvatar;
    protected boolean showUserNick;
    protected EMConversation conversation;
    protected EaseCustomChatRowProvider customRowProvider;
    protected EaseChatMessageList.MessageListItemClickListener itemClickListener;
    protected ListView listView;
    protected String toChatUsername;
    String seekId;
    private Context context;

    int type;
    long appId;
    String taskId;

    IDBChatManage.IChatMessage emChatManager;

    /**
     * This constructor leaves type, appId and taskId at 0, 0 and null, so the cache key becomes
     * "0-0-" followed by seekId.
     */
    public ChatLocalHistoryMessageAdapter(Context context, String username, int chatType, ListView listView, String seekId) {
        this.context = context;
        this.listView = listView;
        toChatUsername = username;
        emChatManager = EMChatManager.queryInterface(IDBChatManage.IChatMessage.class, IDBChatManage.IChatMessage.ID, context);
        this.seekId = seekId;
        // The true flag asks the SDK to create the conversation when none exists yet.
        conversation = EMClient.getInstance().chatManager().getConversation(username, EaseCommonUtils.getConversationType(chatType), true);
    }

    /**
     * Full constructor; type and appId build the cache key together with seekId, while taskId is
     * used only by the database load in refreshListSeekToMsgId.
     */
    public ChatLocalHistoryMessageAdapter(Context context, int type, long appId, String taskId, String username, int chatType, ListView listView, String seekId) {
        this.context = context;
        this.listView = listView;
        toChatUsername = username;
        this.type = type;
        this.appId = appId;
        this.taskId = taskId;
        this.seekId = seekId;
        emChatManager = EMChatManager.queryInterface(IDBChatManage.IChatMessage.class, IDBChatManage.IChatMessage.ID, context);
        conversation = EMClient.getInstance().chatManager().getConversation(username, EaseCommonUtils.getConversationType(chatType), true);
    }

    protected void refreshList() {
      emMessages.clear();
      // The key must match the one the cache was filled under; for example type 1, appId 42 and
      // seekId "abc" give "1-42-abc". toArray builds a new array, so later cache changes appear
      // only after the next reload.
      messages = UEMLocalHistoryConversation.getInstance().getCache(type + "-" + appId + "-" + seekId).getAllMessages().toArray(new EMMessage[0]);
      DebugLog.i("EaseChat", "type = " + type + "  appId=" + appId + "  taskId=" + taskId);
      notifyDataSetChanged();
    }

    protected void refreshListSeekToMsgId(String msgId){
        emMessages.clear();
        // Loads up to 15 messages starting at msgId into the history cache before reading it, so
        // the new snapshot includes them; the load is keyed by type, appId and taskId, while the
        // read uses the seekId-based key.
        UEMLocalHistoryConversation.getInstance().loadFromMsgFromDB(type, appId, taskId, msgId, 15);
        messages = UEMLocalHistoryConversation.getInstance().getCache(type + "-" + appId + "-" + seekId).getAllMessages().toArray(new EMMessage[0]);
        DebugLog.i("EaseChat", "type = " + type + "  appId=" + appId + "  taskId=" + taskId);
        notifyDataSetChanged();
        // The view returns to the top after the reload, where the loaded messages start.
        listView.smoothScrollToPosition(0);
    }

    public void refresh() {
        // Coalesces calls: while a reload is already queued another would read the same cache, so
        // nothing more is posted.
        if (!handler.hasMessages(HANDLER_MESSAGE_REFRESH_LIST)) {
            Message msg = handler.obtainMessage(HANDLER_MESSAGE_REFRESH_LIST);
            handler.sendMessage(msg);
        }
    }

    public void refreshSelectLast() {
        // Pending reload and select-last messages are removed and both re-posted with a 100 ms
        // delay, so a burst of calls ends in one reload and one jump to the bottom 100 ms after
        // the last call; the reload is posted first so the selection sees the new array.
        handler.removeMessages(HANDLER_MESSAGE_REFRESH_LIST);
        handler.removeMessages(HANDLER_MESSAGE_SELECT_LAST);
        handler.sendEmptyMessageDelayed(HANDLER_MESSAGE_REFRESH_LIST, 100);
        handler.sendEmptyMessageDelayed(HANDLER_MESSAGE_SELECT_LAST, 100);
    }

    public void refreshSeekTo(int position) {
        // Posted unconditionally, unlike refresh(), so a reload always sits in the queue ahead of
        // the seek message posted right after it.
        handler.sendMessage(handler.obtainMessage(HANDLER_MESSAGE_REFRESH_LIST));
        Message msg = handler.obtainMessage(HANDLER_MESSAGE_SEEK_TO);
        msg.arg1 = position;
        handler.sendMessage(msg);
    }

    public void refreshSeekToByMsgId(String msgId) {
        Message msg = handler.obtainMessage(HANDLER_MESSAGE_SEEK_TO_BY_MSGID);
        // Message.getData creates the Bundle when none exists, so the id can be stored directly.
        msg.getData().putString("msgID", msgId);
        handler.sendMessage(msg);
    }

    @Override
    public EMMessage getItem(int position) {
        // A null array or a position at or past its length yields null, which getItemViewType maps
        // to -1.
        return messages != null && position < messages.length ? messages[position] : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.length;
    }

    @Override
    public int getViewTypeCount() {
        // Custom row types follow the 18 built-in ones, so a provider with 3 types gives 21; a
        // provider count of 0 or less keeps 18.
        if (customRowProvider != null) {
            if (customRowProvider.getCustomChatRowTypeCount() > 0) {
                return customRowProvider.getCustomChatRowTypeCount() + messgeTypeCount;
            }
        }
        return messgeTypeCount;
    }

    @Override
    public int getItemViewType(int position) {
        EMMessage message = getItem(position);
        int type = -1;
        if (message == null) {
            return type;
        }

        // Provider types are 1-based: type 1 maps to 18 and type 2 to 19, right after
        // MESSAGE_TYPE_CLOSE with no overlap; a provider result of 0 or less falls through to the
        // built-in rules.
        if (customRowProvider != null && customRowProvider.getCustomChatRowType(message) > 0) {
            type = messgeTypeCount + customRowProvider.getCustomChatRowType(message) - 1;
        } else if (message.getType() == EMMessage.Type.TXT) {
            // Order of checks matters: the big-expression flag wins over any subtype, and a
            // missing subtype reads as -1, which reaches the plain text rows split by direction.
            if (message.getBooleanAttribute("em_is_big_expression", false)) {
                type = message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_EXPRESSION : MESSAGE_TYPE_SENT_EXPRESSION;
            } else if (ElvoRaChatConstants.SUBTYPE_CONSULTATION_DETAIL == message.getIntAttribute("subtype", -1)) {
                type = MESSAGE_TYPE_CONSULTATION;
            }else if (ElvoRaChatConstants.SUBTYPE_LOCAL_SYSTEM_TIP == message.getIntAttribute("subtype", -1)) {
                type = MESSAGE_TYPE_SYSTEM_TIP;
            }else if (ElvoRaChatConstants.SUBTYPE_SERIOUS_ILLNESS == message.getIntAttribute("subtype", -1) || ElvoRaChatConstants.SUBTYPE_WITH_DIAGNOSIS == message.getIntAttribute("subtype", -1) || ElvoRaChatConstants.SUBTYPE_GROUP_CONSULTATION == message.getIntAttribute("subtype", -1)
                    || ElvoRaChatConstants.SUBTYPE_REPORT_INTERPRETATION == message.getIntAttribute("subtype", -1) || ElvoRaChatConstants.SUBTYPE_REMOTE_REVIEW == message.getIntAttribute("subtype", -1) || ElvoRaChatConstants.SUBTYPE_DOCTOR_INFO == message.getIntAttribute("subtype", -1)
                    || ElvoRaChatConstants.SUBTYPE_HOSPTIAL_INFO == message.getIntAttribute("subtype", -1) || ElvoRaChatConstants.SUBTYPE_MEDICAL_ARCHIVES == message.getIntAttribute("subtype", -1) || ElvoRaChatConstants.SUBTYPE_INFO == message.getIntAttribute("subtype", -1)
                    || ElvoRaChatConstants.SUBTYPE_QUESTIONNAIRE == message.getIntAttribute("subtype", -1) || ElvoRaChatConstants.SUBTYPE_QUESTIONNAIRE_RESULT == message.getIntAttribute("subtype", -1) || ElvoRaChatConstants.SUBTYPE_UPDATE_MEMBER_INFO == message.getIntAttribute("subtype", -1)
                    || ElvoRaChatConstants.SUBTYPE_PLATFORM_INFO == message.getIntAttribute("subtype", -1) || ElvoRaChatConstants.SUBTYPE_DOWNLOAD_APP == message.getIntAttribute("subtype", -1)) {
                // Every listed function subtype shares one view type; the same list appears in
                // createChatRow and both must change together.
                type = MESSAGE_TYPE_FUNCTION;
            } else if (ElvoRaChatConstants.SUBTYPE_CLOSE == message.getIntAttribute("subtype", -1)) {
                type = MESSAGE_TYPE_CLOSE;
            } else {
                type = message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_TXT : MESSAGE_TYPE_SENT_TXT;
            }
        } else {
            // Message types not named below keep type -1.
            if (message.getType() == EMMessage.Type.IMAGE) {
                type = message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_IMAGE : MESSAGE_TYPE_SENT_IMAGE;

            } else if (message.getType() == EMMessage.Type.LOCATION) {
                type = message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_LOCATION : MESSAGE_TYPE_SENT_LOCATION;

            } else if (message.getType() == EMMessage.Type.VOICE) {
                type = message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_VOICE : MESSAGE_TYPE_SENT_VOICE;

            } else if (message.getType() == EMMessage.Type.VIDEO) {
                type = message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_VIDEO : MESSAGE_TYPE_SENT_VIDEO;

            } else if (message.getType() == EMMessage.Type.FILE) {
                type = message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_FILE : MESSAGE_TYPE_SENT_FILE;

            }
        }
        return type;
    }

    /**
     * create chat row
     */
    protected EaseChatRow createChatRow(Context context, EMMessage message, int position) {
        EaseChatRow chatRow = null;
        // A non-null provider row takes precedence; the provider is asked twice, once to test and
        // once to keep the row.
        if (customRowProvider != null && customRowProvider.getCustomChatRow(message, position, this) != null) {
            chatRow = customRowProvider.getCustomChatRow(message, position, this);
        } else {
            // These branches mirror getItemViewType, so a recycled view of a given type always
            // holds the matching row class.
            switch (message.getType()) {
                case TXT:
                    if (message.getBooleanAttribute("em_is_big_expression", false)) {
                        chatRow = new EaseChatRowBigExpression(context, message, position, this);
                    } else if (ElvoRaChatConstants.SUBTYPE_CONSULTATION_DETAIL == message.getIntAttribute("subtype", -1)) {
                        chatRow = new EaseChatRowConsultationDetail(context, message, position, this);
                    } else if (ElvoRaChatConstants.SUBTYPE_LOCAL_SYSTEM_TIP == message.getIntAttribute("subtype", -1)) {
                        chatRow = new EaseChatRowSystemTip(context, message, position, this);
                    } else if (ElvoRaChatConstants.SUBTYPE_SERIOUS_ILLNESS == message.getIntAttribute("subtype", -1) || ElvoRaChatConstants.SUBTYPE_WITH_DIAGNOSIS == message.getIntAttribute("subtype", -1) || ElvoRaChatConstants.SUBTYPE_GROUP_CONSULTATION == message.getIntAttribute("subtype", -1)
                            || ElvoRaChatConstants.SUBTYPE_REPORT_INTERPRETATION == message.getIntAttribute("subtype", -1) || ElvoRaChatConstants.SUBTYPE_REMOTE_REVIEW == message.getIntAttribute("subtype", -1) || ElvoRaChatConstants.SUBTYPE_DOCTOR_INFO == message.getIntAttribute("subtype", -1)
                            || ElvoRaChatConstants.SUBTYPE_HOSPTIAL_INFO == message.getIntAttribute("subtype", -1) || ElvoRaChatConstants.SUBTYPE_MEDICAL_ARCHIVES == message.getIntAttribute("subtype", -1) || ElvoRaChatConstants.SUBTYPE_INFO == message.getIntAttribute("subtype", -1)
                            || ElvoRaChatConstants.SUBTYPE_QUESTIONNAIRE == message.getIntAttribute("subtype", -1) || ElvoRaChatConstants.SUBTYPE_QUESTIONNAIRE_RESULT == message.getIntAttribute("subtype", -1) || ElvoRaChatConstants.SUBTYPE_UPDATE_MEMBER_INFO == message.getIntAttribute("subtype", -1)
                            || ElvoRaChatConstants.SUBTYPE_PLATFORM_INFO == message.getIntAttribute("subtype", -1) || ElvoRaChatConstants.SUBTYPE_DOWNLOAD_APP == message.getIntAttribute("subtype", -1)) {
                        chatRow = new EaseChatRowFunction(context, message, position, this);
                    } else if (ElvoRaChatConstants.SUBTYPE_CLOSE == message.getIntAttribute("subtype", -1)) {
                        chatRow = new EaseChatRowCloseConsultation(context, message, position, this);
                    } else {
                        chatRow = new EaseChatRowText(context, message, position, this);
                    }
                    break;
                case LOCATION:
                    chatRow = new EaseChatRowLocation(context, message, position, this);
                    break;
                case FILE:
                    chatRow = new EaseChatRowFile(context, message, position, this);
                    break;
                case IMAGE:
                    chatRow = new EaseChatRowImage(context, message, position, this);
                    break;
                case VOICE:
                    chatRow = new EaseChatRowVoice(context, message, position, this);
                    break;
                case VIDEO:
                    chatRow = new EaseChatRowVideo(context, message, position, this);
                    break;
                // Unhandled types leave chatRow null, which getView replaces with an empty View.
                default:
                    break;
            }
        }

        return chatRow;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final EMMessage message = getItem(position);
        // A recycled convertView is reused as it is and only rebound below; this relies on
        // ListView passing only views whose type matches this position's.
        if (convertView == null) {
            convertView = createChatRow(context, message, position);
        }
        if (convertView == null) {
            // The placeholder is no EaseChatRow, so it returns before the cast below.
            return new View(context);
        }
        ((EaseChatRow) convertView).setUpView(message, position, itemClickListener);
        return convertView;
    }

    public String getToChatUsername() {
        return toChatUsername;
    }

    /**
     * Display options are only stored here and read by the rows through the getters; changing them
     * does not call notifyDataSetChanged, so visible rows keep their old look until redrawn.
     */
    public void setShowUserNick(boolean showUserNick) {
        this.showUserNick = showUserNick;
    }

    public void setShowAvatar(boolean showAvatar) {
        this.showAvatar = showAvatar;
    }

    public void setMyBubbleBg(Drawable myBubbleBg) {
        this.myBubbleBg = myBubbleBg;
    }

    public void setOtherBuddleBg(Drawable otherBuddleBg) {
        this.otherBuddleBg = otherBuddleBg;
    }

    /**
     * set click listener
     */
    public void setItemClickListener(EaseChatMessageList.MessageListItemClickListener listener) {
        // Passed to each row in getView, so a listener set later reaches rows only as they are
        // rebound.
        itemClickListener = listener;
    }

    /**
     * set the provider to provider custom chat row
     */
    public void setCustomChatRowProvider(EaseCustomChatRowProvider rowProvider) {
        // ListView reads getViewTypeCount when the adapter is attached, so the provider should be
        // set before that for its extra types to be counted.
        customRowProvider = rowProvider;
    }

    public boolean isShowUserNick() {
        return showUserNick;
    }

    public boolean isShowAvatar() {
        return showAvatar;
    }

    public Drawable getMyBubbleBg() {
        return myBubbleBg;
    }

    public Drawable getOtherBuddleBg() {
        return otherBuddleBg;
    }
}
