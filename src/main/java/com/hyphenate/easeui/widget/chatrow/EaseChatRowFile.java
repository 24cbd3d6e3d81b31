package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;

/**
 * A file message: its name in the bubble; a tap opens it with an app that can view it (the remote
 * copy when the file is not here).
 */
public class EaseChatRowFile extends EaseChatRow {

    private TextView contentView;

    public EaseChatRowFile(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.ease_row_received_message : R.layout.ease_row_sent_message, this);
    }

    @Override
    protected void onFindViewById() {
        contentView = (TextView) findViewById(R.id.tv_chatcontent);
    }

    @Override
    protected void onSetUpView() {
        String name = message.getBody() instanceof EMFileMessageBody ? ((EMFileMessageBody) message.getBody()).getFileName() : "";
        contentView.setText(label() + " " + (name == null ? "" : name));
        handleSendStatus();
    }

    @Override
    protected void onUpdateView() {
        adapter.notifyDataSetChanged();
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
