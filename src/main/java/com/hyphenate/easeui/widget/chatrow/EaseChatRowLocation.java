package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;

/**
 * A location message: the address in the bubble; a tap shows the place in a map app.
 */
public class EaseChatRowLocation extends EaseChatRow {

    private TextView contentView;

    public EaseChatRowLocation(Context context, EMMessage message, int position, BaseAdapter adapter) {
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
        contentView.setText("[位置] " + ((EMLocationMessageBody) message.getBody()).getAddress());
        handleSendStatus();
    }

    @Override
    protected void onUpdateView() {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onBubbleClick() {
        EMLocationMessageBody body = (EMLocationMessageBody) message.getBody();
        Uri uri = Uri.parse("geo:" + body.getLatitude() + "," + body.getLongitude() + "?q=" + Uri.encode(body.getAddress()));
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (RuntimeException e) {
            // no map app
            e.printStackTrace();
        }
    }
}
