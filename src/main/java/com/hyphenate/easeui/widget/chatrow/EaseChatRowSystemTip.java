/*
 * Shows a tip without a bubble: it inflates its own layout, shows the text body and ignores taps.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.R;

/**
 * A system tip (subtype 1): the message text centred in the chat, with no sender.
 */
public class EaseChatRowSystemTip extends EaseChatRow {

    public EaseChatRowSystemTip(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        // Runs from the base constructor in place of the sent/received choice, so a tip uses the
        // same layout whatever its direction.
        inflater.inflate(R.layout.ease_row_tip_message, this);
    }

    @Override
    protected void onSetUpView() {
        // There is no handleSendStatus call, so a tip never shows send state, registers a send
        // callback or sends a read ack.
        contentView.setText(((EMTextMessageBody) message.getBody()).getMessage());
    }

    @Override
    protected void onBubbleClick() {
    }
}
