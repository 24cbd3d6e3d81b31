/*
 * A callback interface with one method, which receives a single incoming chat message.
 */
package com.dordedor.jyw91.mem.callback;

import com.hyphenate.chat.EMMessage;

/**
 * model:收到聊天消息的监听
 */


public interface OnRecvChatMsgListener {

	void onRecvMsg(EMMessage emMessage);

}
