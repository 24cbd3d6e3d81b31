package com.hyphenate.easeui.widget.chatrow;

import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;

/**
 * Supplies rows of the screen's own kinds to a message adapter, ahead of the built-in ones.
 */
public interface EaseCustomChatRowProvider {
    /**
     * How many custom row types there are.
     */
    int getCustomChatRowTypeCount();

    /**
     * The custom type of the message, counted from 1; 0 or below for a built-in row.
     */
    int getCustomChatRowType(EMMessage message);

    /**
     * The row for the message, or null for a built-in row.
     */
    EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter);
}
