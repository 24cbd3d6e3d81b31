/*
 * Extends the message list adapter so that the chat rows it builds can report send results to one
 * shared callback. The second constructor stores that callback, and createChatRow hands it to each
 * row the parent creates.
 */
package com.hyphenate.easeui.adapter;

import android.content.Context;
import android.widget.ListView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.elvora.CustomSendMessageEMCallBack;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

public class EaseCustomMessageAdapater extends EaseMessageAdapter {

    private static final String TAG = "EaseCustomMessageAdapater";
	protected CustomSendMessageEMCallBack customMessageSendCallback;

	public EaseCustomMessageAdapater(Context context, String username, int chatType, ListView listView) {
		super(context, username, chatType, listView);
	}


	public EaseCustomMessageAdapater(Context context, int type, long appId, String taskId, String username, int chatType, ListView listView,CustomSendMessageEMCallBack customSendMessageEMCallBack) {
		super(context, type, appId, taskId, username, chatType, listView);
		this.customMessageSendCallback = customSendMessageEMCallBack;
	}

	@Override
	protected EaseChatRow createChatRow(Context context, EMMessage message, int position) {
		EaseChatRow chatRow = super.createChatRow(context, message, position);
		// A row keeps its default handling when the parent returns no row, or when no callback was
		// given, as with the first constructor.
		if (chatRow != null && customMessageSendCallback != null){
			chatRow.setCustomMessageSendCallback(customMessageSendCallback);
		}
		return chatRow;
	}

}
