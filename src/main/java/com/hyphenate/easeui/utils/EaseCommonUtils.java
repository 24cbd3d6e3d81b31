package com.hyphenate.easeui.utils;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.elvora.ElvoRaChatConstants;

/**
 * Helpers of the chat UI kit.
 */
public class EaseCommonUtils {

    /**
     * The conversation type of a chat type code: 1 single chat, 2 group, 3 chat room
     * (ElvoRaChatConstants.MSG_CHAT_TYPE_*); any other code is taken as a chat room.
     */
    public static EMConversation.EMConversationType getConversationType(int chatType) {
        if (chatType == ElvoRaChatConstants.MSG_CHAT_TYPE_SINGLE) {
            return EMConversation.EMConversationType.Chat;
        } else if (chatType == ElvoRaChatConstants.MSG_CHAT_TYPE_GROUP) {
            return EMConversation.EMConversationType.GroupChat;
        } else {
            return EMConversation.EMConversationType.ChatRoom;
        }
    }
}
