package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.hyphenate.chat.EMMessage;

/**
 * The list that shows a conversation's chat rows (EaseMessageAdapter). What a tap on a row does is
 * left to the screen through MessageListItemClickListener.
 */
public class EaseChatMessageList extends ListView {

    public EaseChatMessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Clicks on the parts of a chat row (EaseChatRow).
     */
    public interface MessageListItemClickListener {
        /**
         * Returns true when the click was handled here, so the row does not handle it itself.
         */
        boolean onBubbleClick(EMMessage message);

        void onBubbleLongClick(EMMessage message);

        /**
         * The failure mark of a sent message was tapped.
         */
        void onResendClick(EMMessage message);

        void onUserAvatarClick(String username);
    }
}
