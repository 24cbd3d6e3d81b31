/*
 * Renders a chat row for a consultation-detail message. The patient's name, sex, age and
 * description come from the JSON in the message's "buzzData" string attribute, which GsonParse
 * turns into ConsultationDetailBusinessData. Setup fills the text views and then shows send status
 * or sends a read receipt. Tapping the title area broadcasts the message's "appID" attribute.
 * Tapping the info area broadcasts the parsed user id. In both cases the id goes out as the
 * "requestLong" extra of an Intent with an action of its own.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.constant.Constant;
import com.common.log.DebugLog;
import com.common.utils.GsonParse;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.elvora.businessdata.ConsultationDetailBusinessData;
import com.hyphenate.exceptions.HyphenateException;

public class EaseChatRowConsultationDetail extends EaseChatRow {

    private TextView tvName;
    private TextView tvSex;
    private TextView tvAge;
    private TextView tvDetail;
    private TextView tvInfo;
    private RelativeLayout mTitleRl;
    private LinearLayout mInfoLl;

    public EaseChatRowConsultationDetail(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        // Both branches of the direction check inflate the same layout, so sent and received rows
        // look the same.
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.ease_row_consultation_detail_message : R.layout.ease_row_consultation_detail_message, this);
    }

    @Override
    protected void onFindViewById() {
        tvName = (TextView) findViewById(R.id.tv_row_title);
        tvSex = (TextView) findViewById(R.id.tv_row_sex);
        tvAge = (TextView) findViewById(R.id.tv_row_age);
        tvDetail = (TextView) findViewById(R.id.tv_consultation_detail);
        tvInfo = (TextView) findViewById(R.id.tv_consultation_info);
        mTitleRl = (RelativeLayout) findViewById(R.id.title_rl);
        mInfoLl = (LinearLayout) findViewById(R.id.info_ll);

        // The listener reads message when tapped, not when it is created, so it uses whatever
        // message the row holds at click time.
        mTitleRl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                long appId = message.getLongAttribute("appID", 0);
                // A missing or zero appID means there is no target, so nothing is broadcast; for
                // example, appID 1024 is sent as requestLong 1024.
                if (0 != appId){
                    DebugLog.d("EaseChatRowConsultationDetail","upClick");
                    Intent intent = new Intent("com.jyw.action.quickask.detail");
                    bundle.putLong("requestLong", message.getLongAttribute("appID", 0));
                    intent.putExtras(bundle);
                    context.sendBroadcast(intent);
                }
            }
        });

        mInfoLl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = message.getStringAttribute("buzzData", null);
                // Without buzzData there is no user id to open, so the tap does nothing.
                if (str != null){
                    ConsultationDetailBusinessData msgBusinessData = GsonParse.fromJson(str, ConsultationDetailBusinessData.class);
                    DebugLog.d("EaseChatRowConsultationDetail","infoClick");
                    Bundle bundle = new Bundle();
                    // getUserId returns a boxed value, so it is checked for null before the
                    // comparison with 0 to avoid a NullPointerException when unboxing.
                    if (msgBusinessData != null && msgBusinessData.getUserId() != null && 0 != msgBusinessData.getUserId()) {
                        bundle.putLong("requestLong", msgBusinessData.getUserId());
                        Intent intent = new Intent("com.jyw.action.quickask.health.archive");
                        intent.putExtras(bundle);
                        context.sendBroadcast(intent);
                    }
                }
            }
        });
    }

    @Override
    public void onSetUpView() {
        // The JSON is parsed again on every setup; parsed data is not kept between calls.
        String str = message.getStringAttribute("buzzData", null);
        if (str != null){
            ConsultationDetailBusinessData msgBusinessData = GsonParse.fromJson(str, ConsultationDetailBusinessData.class);
            if (msgBusinessData != null){
                // Each view is set only when its data is present; otherwise the TextView keeps the
                // text it already had.
                if (!TextUtils.isEmpty(msgBusinessData.getUserName())){
                    tvName.setText(msgBusinessData.getUserName());
                }
                if (msgBusinessData.getSex() != null){
                    // Sex values other than the male and female constants leave tvSex unchanged.
                    if (Constant.USER.SEX_MALE_VALUE == msgBusinessData.getSex()){
                        tvSex.setText(R.string.user_sex_male);
                    }else if (Constant.USER.SEX_FEMALE_VALUE == msgBusinessData.getSex()){
                        tvSex.setText(R.string.user_sex_female);
                    }
                }
                if (msgBusinessData.getAge() != null){
                    // The age is joined with the 岁 suffix, so 35 shows as "35岁".
                    tvAge.setText(msgBusinessData.getAge()+"岁");
                }
                if (!TextUtils.isEmpty(msgBusinessData.getDesc())){
                    tvDetail.setText(msgBusinessData.getDesc());
                }
            }
        }
        // Runs even when buzzData is absent or fails to parse, so send status and read receipts
        // are still handled.
        handleTextMessage();

    }

    /**
     * For sent messages, status sets the visibility of the spinner and the status icon: CREATE and
     * FAIL show only the icon, INPROGRESS shows only the spinner, and SUCCESS hides both. For
     * received messages, a one-to-one message not yet acked gets a read ack sent to its sender; a
     * failed ack is only printed.
     */
    protected void handleTextMessage() {
        if (message.direct() == EMMessage.Direct.SEND) {
            setMessageSendCallback();
            switch (message.status()) {
                case CREATE:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.VISIBLE);
                    break;
                case SUCCESS:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.GONE);
                    break;
                case FAIL:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.VISIBLE);
                    break;
                case INPROGRESS:
                    progressBar.setVisibility(View.VISIBLE);
                    statusView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        } else {
            // Only ChatType.Chat messages are acked here; group and other chat types are skipped.
            if (!message.isAcked() && message.getChatType() == EMMessage.ChatType.Chat) {
                try {
                    EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onBubbleClick() {

    }

    @Override
    protected void onUpdateView() {
        // Refreshes the whole list through the adapter, not just this row.
        DebugLog.i("EaseChatFragment", "onUpdateView---messageId = " + message.getMsgId());
        adapter.notifyDataSetChanged();

    }
}
