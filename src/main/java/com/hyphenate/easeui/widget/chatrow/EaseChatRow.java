package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.utils.DateUtil;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.elvora.CustomSendMessageEMCallBack;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.exceptions.HyphenateException;

/**
 * One message of a chat list. A subclass inflates its layout into this row (onInflatView), finds
 * its views (onFindViewById), fills them for the message (onSetUpView), redraws after a send
 * result (onUpdateView) and handles a tap on its bubble (onBubbleClick). The row finds the common
 * parts by id where its layout has them: timestamp, iv_userhead, tv_userid, bubble, progress_bar
 * and msg_status. Unless a subclass says otherwise, a row is a message bubble on the sender's side
 * with its text in contentView, and a send result refreshes the whole list.
 */
public abstract class EaseChatRow extends LinearLayout {

    /**
     * Messages less than this far apart share one time label.
     */
    private static final long TIME_LABEL_INTERVAL = 5 * 60 * 1000L;

    protected LayoutInflater inflater;
    protected Context context;
    protected BaseAdapter adapter;
    protected EMMessage message;
    protected int position;

    protected TextView timeStampView;
    protected ImageView userAvatarView;
    protected View bubbleLayout;
    protected TextView usernickView;
    protected ProgressBar progressBar;
    protected ImageView statusView;
    protected TextView contentView;

    protected EaseChatMessageList.MessageListItemClickListener itemClickListener;
    protected CustomSendMessageEMCallBack customMessageSendCallback;

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        inflater = LayoutInflater.from(context);
        setOrientation(VERTICAL);
        onInflatView();
        timeStampView = (TextView) findViewById(R.id.timestamp);
        userAvatarView = (ImageView) findViewById(R.id.iv_userhead);
        bubbleLayout = findViewById(R.id.bubble);
        usernickView = (TextView) findViewById(R.id.tv_userid);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        statusView = (ImageView) findViewById(R.id.msg_status);
        onFindViewById();
    }

    /**
     * Binds the row to message (rows are reused for other messages of the same kind).
     */
    public void setUpView(EMMessage message, int position, EaseChatMessageList.MessageListItemClickListener itemClickListener) {
        this.message = message;
        this.position = position;
        this.itemClickListener = itemClickListener;
        setUpBaseView();
        onSetUpView();
        setClickListener();
    }

    /**
     * The project's listener for send results; it hears of each message this row sends.
     */
    public void setCustomMessageSendCallback(CustomSendMessageEMCallBack customMessageSendCallback) {
        this.customMessageSendCallback = customMessageSendCallback;
    }

    private void setUpBaseView() {
        if (timeStampView != null) {
            Object previous = position > 0 ? adapter.getItem(position - 1) : null;
            if (previous instanceof EMMessage
                    && Math.abs(message.getMsgTime() - ((EMMessage) previous).getMsgTime()) < TIME_LABEL_INTERVAL) {
                timeStampView.setVisibility(View.GONE);
            } else {
                timeStampView.setText(DateUtil.getStringFormatInterval(context, message.getMsgTime()));
                timeStampView.setVisibility(View.VISIBLE);
            }
        }
        String head;
        if (message.direct() == EMMessage.Direct.SEND) {
            // the user's own avatar, kept by the app (ElvoRaApplication.updateHeadPortraitIntoEaseChat)
            head = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("iconURL", "");
        } else {
            head = message.getStringAttribute("senderHead", "");
            if (usernickView != null) {
                usernickView.setText(message.getStringAttribute("senderNickName", ""));
            }
        }
        if (userAvatarView != null) {
            Glide.with(context).load(TextUtils.isEmpty(head) ? null : head).placeholder(R.mipmap.head_portrait).into(userAvatarView);
        }
    }

    private void setClickListener() {
        if (bubbleLayout != null) {
            bubbleLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null && itemClickListener.onBubbleClick(message)) {
                        return;
                    }
                    onBubbleClick();
                }
            });
            bubbleLayout.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onBubbleLongClick(message);
                    }
                    return true;
                }
            });
        }
        if (statusView != null) {
            statusView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onResendClick(message);
                    }
                }
            });
        }
        if (userAvatarView != null) {
            userAvatarView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onUserAvatarClick(message.direct() == EMMessage.Direct.SEND
                                ? EMClient.getInstance().getCurrentUser() : message.getFrom());
                    }
                }
            });
        }
    }

    /**
     * Listens to the send of the current message: the row redraws on each result, on the main
     * thread, and the project's listener hears of it.
     */
    protected void setMessageSendCallback() {
        final EMMessage sending = message;
        sending.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                if (customMessageSendCallback != null) {
                    customMessageSendCallback.onSuccess(sending);
                }
                updateView();
            }

            @Override
            public void onError(int code, String error) {
                if (customMessageSendCallback != null) {
                    customMessageSendCallback.onError(sending, code, error);
                }
                updateView();
            }

            @Override
            public void onProgress(int progress, String status) {
                if (customMessageSendCallback != null) {
                    customMessageSendCallback.onProgress(sending, progress, status);
                }
            }
        });
    }

    /**
     * Shows the send state of a sent message (progress while sending, the failure mark when not
     * sent) and listens to its send; a received one-to-one message is acknowledged as read.
     */
    protected void handleSendStatus() {
        if (message.direct() == EMMessage.Direct.SEND) {
            setMessageSendCallback();
            if (progressBar != null) {
                progressBar.setVisibility(message.status() == EMMessage.Status.INPROGRESS ? View.VISIBLE : View.GONE);
            }
            if (statusView != null) {
                statusView.setVisibility(message.status() == EMMessage.Status.FAIL
                        || message.status() == EMMessage.Status.CREATE ? View.VISIBLE : View.GONE);
            }
        } else if (!message.isAcked() && message.getChatType() == EMMessage.ChatType.Chat) {
            try {
                EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
            } catch (HyphenateException e) {
                e.printStackTrace();
            }
        }
    }

    private void updateView() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onUpdateView();
            }
        });
    }

    /**
     * Inflates the row's layout into this row.
     */
    protected void onInflatView() {
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.ease_row_received_message : R.layout.ease_row_sent_message, this);
    }

    protected void onFindViewById() {
        contentView = (TextView) findViewById(R.id.tv_chatcontent);
    }

    /**
     * Redraws after a send result of the message.
     */
    protected void onUpdateView() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Fills the views for the message.
     */
    protected abstract void onSetUpView();

    protected abstract void onBubbleClick();
}
