/*
 * Shows a location message as its address and, on tap, hands a geo URI to whichever app can view
 * it.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;

/**
 * A location message: the address in the bubble; a tap shows the place in a map app.
 */
public class EaseChatRowLocation extends EaseChatRow {

    public EaseChatRowLocation(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onSetUpView() {
        contentView.setText("[位置] " + ((EMLocationMessageBody) message.getBody()).getAddress());
        handleSendStatus();
    }

    @Override
    protected void onBubbleClick() {
        EMLocationMessageBody body = (EMLocationMessageBody) message.getBody();
        // Builds geo:lat,lng?q=address with the address URI-encoded. For example, 31.2, 121.5 and
        // "A St" give geo:31.2,121.5?q=A%20St.
        Uri uri = Uri.parse("geo:" + body.getLatitude() + "," + body.getLongitude() + "?q=" + Uri.encode(body.getAddress()));
        try {
            // startActivity throws when no app can take the intent. The exception is caught, so
            // the tap does nothing instead of crashing.
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (RuntimeException e) {
            // no map app
            e.printStackTrace();
        }
    }
}
