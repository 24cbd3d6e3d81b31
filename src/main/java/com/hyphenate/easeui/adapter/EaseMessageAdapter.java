/*
 * Backs a chat ListView with an array snapshot of one conversation's messages. refresh, posted to
 * the main thread, replaces the array from the session cache or the SDK conversation and notifies
 * the list; between refreshes getCount, getItem and getView read only that array. Each message
 * maps through rowType to one of 18 view types, and getView builds the matching EaseChatRow when
 * it has no view to reuse, then binds the message with setUpView. A message whose kind has no row
 * is drawn as an empty View.
 */
package com.hyphenate.easeui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.elvora.ElvoRaChatConstants;
import com.hyphenate.easeui.elvora.UEMConversation;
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

/**
 * The rows of one conversation's messages, oldest first, a row class per message kind and
 * direction. With a session (type and app id) the messages come from that session's
 * UEMConversation cache ("type-appId", where the app's listener and screens put them); without,
 * from the SDK conversation with the user.
 */
public class EaseMessageAdapter extends BaseAdapter {

    // row types, contiguous from 0: ListView uses them as view-type indexes
    private static final int MESSAGE_TYPE_RECV_TXT = 0;
    /**
     * A new row type needs a value here below MESSAGE_TYPE_COUNT, a case in rowType and a case in
     * createChatRow.
     */
    private static final int MESSAGE_TYPE_SENT_TXT = 1;
    private static final int MESSAGE_TYPE_SENT_IMAGE = 2;
    private static final int MESSAGE_TYPE_SENT_LOCATION = 3;
    private static final int MESSAGE_TYPE_RECV_LOCATION = 4;
    private static final int MESSAGE_TYPE_RECV_IMAGE = 5;
    private static final int MESSAGE_TYPE_SENT_VOICE = 6;
    private static final int MESSAGE_TYPE_RECV_VOICE = 7;
    private static final int MESSAGE_TYPE_SENT_VIDEO = 8;
    private static final int MESSAGE_TYPE_RECV_VIDEO = 9;
    private static final int MESSAGE_TYPE_SENT_FILE = 10;
    private static final int MESSAGE_TYPE_RECV_FILE = 11;
    private static final int MESSAGE_TYPE_SENT_EXPRESSION = 12;
    private static final int MESSAGE_TYPE_RECV_EXPRESSION = 13;
    private static final int MESSAGE_TYPE_CONSULTATION = 14;
    private static final int MESSAGE_TYPE_SYSTEM_TIP = 15;
    private static final int MESSAGE_TYPE_FUNCTION = 16;
    private static final int MESSAGE_TYPE_CLOSE = 17;
    /**
     * Returned by getViewTypeCount; it must stay one above the highest row type, or ListView would
     * be given a view type outside its range.
     */
    private static final int MESSAGE_TYPE_COUNT = 18;

    /**
     * Every reload and selection runs on the main thread through this handler, where the list may
     * be changed, and in the order they were posted.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    protected Context context;
    protected ListView listView;
    protected String toChatUsername;
    protected EMConversation conversation;
    protected int type;
    protected long appId;
    protected String taskId;
    protected EaseChatMessageList.MessageListItemClickListener itemClickListener;
    /**
     * Starts empty, so getCount is 0 until the first refresh has run.
     */
    private EMMessage[] messages = new EMMessage[0];

    public EaseMessageAdapter(Context context, String username, int chatType, ListView listView) {
        this.context = context;
        this.listView = listView;
        this.toChatUsername = username;
        // The last argument asks the SDK to create the conversation when none exists yet for this
        // user and chat type.
        conversation = EMClient.getInstance().chatManager().getConversation(username, EaseCommonUtils.getConversationType(chatType), true);
    }

    public EaseMessageAdapter(Context context, int type, long appId, String taskId, String username, int chatType, ListView listView) {
        // The SDK conversation is looked up here as well; the shorter constructor leaves type at
        // 0, which makes refresh read the SDK conversation.
        this(context, username, chatType, listView);
        this.type = type;
        this.appId = appId;
        this.taskId = taskId;
    }

    /**
     * Reloads the messages on the main thread and redraws the list.
     */
    public void refresh() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A positive type reads the session cache keyed "type-appId": type 2 with app id
                // 15 reads "2-15". taskId is not part of the key.
                if (type > 0) {
                    // toArray builds a new array, so changes to the source list after this do not
                    // reach the list until the next refresh.
                    messages = UEMConversation.getInstance().getCache(type + "-" + appId).getAllMessages().toArray(new EMMessage[0]);
                } else {
                    messages = conversation.getAllMessages().toArray(new EMMessage[0]);
                }
                // Called only after the new array is in place, so the list's redraw reads the new
                // count and items.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Reloads and shows the newest message.
     */
    public void refreshSelectLast() {
        refresh();
        // Posted after the runnable that refresh posted, so on this handler it runs once the new
        // array is loaded.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (messages.length > 0) {
                    // The newest message is last, because messages are kept oldest first.
                    listView.setSelection(messages.length - 1);
                }
            }
        });
    }

    public void setItemClickListener(EaseChatMessageList.MessageListItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public int getCount() {
        return messages.length;
    }

    @Override
    public EMMessage getItem(int position) {
        // An out-of-range position gives null, which getItemViewType turns into -1.
        return position >= 0 && position < messages.length ? messages[position] : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return MESSAGE_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        EMMessage message = getItem(position);
        // -1 is ListView's ignore type, so views for such positions are not recycled.
        return message == null ? -1 : rowType(message);
    }

    /**
     * The row type of a message; -1 for a kind no row shows.
     */
    private int rowType(EMMessage message) {
        boolean received = message.direct() == EMMessage.Direct.RECEIVE;
        switch (message.getType()) {
            case TXT:
                // The big-expression flag is checked before the subtype, so a big expression
                // always shows as an expression whatever its subtype.
                if (message.getBooleanAttribute("em_is_big_expression", false)) {
                    return received ? MESSAGE_TYPE_RECV_EXPRESSION : MESSAGE_TYPE_SENT_EXPRESSION;
                }
                // A message without a subtype gets -1, matches none of the cases below, and shows
                // as plain text.
                int subtype = message.getIntAttribute("subtype", -1);
                if (subtype == ElvoRaChatConstants.SUBTYPE_CONSULTATION_DETAIL) {
                    return MESSAGE_TYPE_CONSULTATION;
                } else if (subtype == ElvoRaChatConstants.SUBTYPE_LOCAL_SYSTEM_TIP) {
                    return MESSAGE_TYPE_SYSTEM_TIP;
                } else if (subtype == ElvoRaChatConstants.SUBTYPE_CLOSE) {
                    return MESSAGE_TYPE_CLOSE;
                } else if (subtype >= 3 && subtype <= 17) {
                    return MESSAGE_TYPE_FUNCTION;
                }
                return received ? MESSAGE_TYPE_RECV_TXT : MESSAGE_TYPE_SENT_TXT;
            case IMAGE:
                return received ? MESSAGE_TYPE_RECV_IMAGE : MESSAGE_TYPE_SENT_IMAGE;
            case LOCATION:
                return received ? MESSAGE_TYPE_RECV_LOCATION : MESSAGE_TYPE_SENT_LOCATION;
            case VOICE:
                return received ? MESSAGE_TYPE_RECV_VOICE : MESSAGE_TYPE_SENT_VOICE;
            case VIDEO:
                return received ? MESSAGE_TYPE_RECV_VIDEO : MESSAGE_TYPE_SENT_VIDEO;
            case FILE:
                return received ? MESSAGE_TYPE_RECV_FILE : MESSAGE_TYPE_SENT_FILE;
            default:
                // Message kinds not listed get no row.
                return -1;
        }
    }

    /**
     * The row for the message's kind; null for a kind no row shows.
     */
    protected EaseChatRow createChatRow(Context context, EMMessage message, int position) {
        // Uses the same mapping as getItemViewType, so a row's class always matches the view type
        // under which ListView recycles it; sent and received share one class per kind.
        switch (rowType(message)) {
            case MESSAGE_TYPE_RECV_TXT:
            case MESSAGE_TYPE_SENT_TXT:
                return new EaseChatRowText(context, message, position, this);
            case MESSAGE_TYPE_RECV_EXPRESSION:
            case MESSAGE_TYPE_SENT_EXPRESSION:
                return new EaseChatRowBigExpression(context, message, position, this);
            case MESSAGE_TYPE_CONSULTATION:
                return new EaseChatRowConsultationDetail(context, message, position, this);
            case MESSAGE_TYPE_SYSTEM_TIP:
                return new EaseChatRowSystemTip(context, message, position, this);
            case MESSAGE_TYPE_FUNCTION:
                return new EaseChatRowFunction(context, message, position, this);
            case MESSAGE_TYPE_CLOSE:
                return new EaseChatRowCloseConsultation(context, message, position, this);
            case MESSAGE_TYPE_RECV_IMAGE:
            case MESSAGE_TYPE_SENT_IMAGE:
                return new EaseChatRowImage(context, message, position, this);
            case MESSAGE_TYPE_RECV_LOCATION:
            case MESSAGE_TYPE_SENT_LOCATION:
                return new EaseChatRowLocation(context, message, position, this);
            case MESSAGE_TYPE_RECV_VOICE:
            case MESSAGE_TYPE_SENT_VOICE:
                return new EaseChatRowVoice(context, message, position, this);
            case MESSAGE_TYPE_RECV_VIDEO:
            case MESSAGE_TYPE_SENT_VIDEO:
                return new EaseChatRowVideo(context, message, position, this);
            case MESSAGE_TYPE_RECV_FILE:
            case MESSAGE_TYPE_SENT_FILE:
                return new EaseChatRowFile(context, message, position, this);
            default:
                return null;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EMMessage message = getItem(position);
        // A recycled view came from the same view type, so it already has the right row class and
        // is only rebound below with setUpView for this position.
        if (convertView == null) {
            convertView = createChatRow(context, message, position);
        }
        if (convertView == null) {
            // a kind no row shows takes no room
            return new View(context);
        }
        ((EaseChatRow) convertView).setUpView(message, position, itemClickListener);
        return convertView;
    }
}
