package com.dordedor.jyw91.mem.chat;

/**
 * model:NewChatActivity 中的聊天页
 */
public class NewChatFragment extends ElvoRaEaseChatFragment {
}
