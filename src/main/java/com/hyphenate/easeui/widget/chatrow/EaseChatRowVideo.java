package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;

/**
 * A video message: shown and opened like a file, with a video player.
 */
public class EaseChatRowVideo extends EaseChatRowFile {

    public EaseChatRowVideo(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected String label() {
        return "[视频]";
    }

    @Override
    protected String mimeType() {
        return "video/*";
    }
}
