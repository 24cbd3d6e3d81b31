package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;

/**
 * A business message of the service (subtypes 3 to 13 and 15 to 17: a referral, a report, a
 * questionnaire and so on): its text under the "subject" attribute as a title.
 */
public class EaseChatRowFunction extends EaseChatRowText {

    private TextView titleView;

    public EaseChatRowFunction(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onFindViewById() {
        super.onFindViewById();
        titleView = (TextView) findViewById(R.id.tv_title);
    }

    @Override
    protected void onSetUpView() {
        super.onSetUpView();
        String subject = message.getStringAttribute("subject", "");
        titleView.setText(subject);
        titleView.setVisibility(TextUtils.isEmpty(subject) ? View.GONE : View.VISIBLE);
    }
}
