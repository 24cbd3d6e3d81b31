package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;

/**
 * The consultation was closed (subtype 14): shown like a system tip.
 */
public class EaseChatRowCloseConsultation extends EaseChatRowSystemTip {

    public EaseChatRowCloseConsultation(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }
}
