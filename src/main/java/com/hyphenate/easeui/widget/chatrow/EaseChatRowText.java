/*
 * Shows the body of a text message in the bubble; the row itself adds nothing on a tap.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.utils.EaseSmileUtils;

/**
 * A text message, in a bubble on the sender's side.
 */
public class EaseChatRowText extends EaseChatRow {

    public EaseChatRowText(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onSetUpView() {
        // The text goes in as a SPANNABLE buffer. handleSendStatus then sets the progress and
        // failure views of a sent message, or acknowledges a received one-to-one message as read.
        contentView.setText(EaseSmileUtils.getSmiledText(context, ((EMTextMessageBody) message.getBody()).getMessage()), TextView.BufferType.SPANNABLE);
        handleSendStatus();
    }

    @Override
    protected void onBubbleClick() {
    }
}
