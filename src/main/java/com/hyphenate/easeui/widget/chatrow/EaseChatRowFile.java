package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMMessage;

/**
 * A file message: its name in the bubble; a tap opens it with an app that can view it (the remote
 * copy when the file is not here).
 */
public class EaseChatRowFile extends EaseChatRow {

    public EaseChatRowFile(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onSetUpView() {
        String name = message.getBody() instanceof EMFileMessageBody ? ((EMFileMessageBody) message.getBody()).getFileName() : "";
        contentView.setText(label() + " " + (name == null ? "" : name));
        handleSendStatus();
    }

    @Override
    protected void onBubbleClick() {
        if (!(message.getBody() instanceof EMFileMessageBody)) {
            return;
        }
        EMFileMessageBody body = (EMFileMessageBody) message.getBody();
        String path = EaseChatRowImage.localOr(body.getLocalUrl(), body.getRemoteUrl());
        if (path == null) {
            return;
        }
        Uri uri = path.equals(body.getRemoteUrl()) ? Uri.parse(path) : Uri.fromFile(new java.io.File(path));
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, mimeType()));
        } catch (RuntimeException e) {
            // no app can open it, or the file may not be handed out
            e.printStackTrace();
        }
    }

    protected String label() {
        return "[文件]";
    }

    protected String mimeType() {
        return "*/*";
    }
}
