/*
 * Binds chat messages found by a keyword search to result rows that show a sender label, the
 * message text and the send time. When a keyword is set, the text goes through
 * StringUtil.matcherSearchTextFirst with the base text colour; otherwise it is shown plain. A row
 * tap is passed to mOnItemClickListener with the bound position and a null payload.
 */
package com.hyphenate.easeui.elvora.ui;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.ui.adapter.BaseRecyclerViewAdapter;
import com.common.utils.DateUtil;
import com.common.utils.StringUtil;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.elvora.ElvoRaChatConstants;
import com.hyphenate.easeui.elvora.bean.ElvoRaChatMessage;

public class ChatSearchHistoryRecordListAdapter extends BaseRecyclerViewAdapter<ElvoRaChatMessage, ChatSearchHistoryRecordListAdapter.ChatRecordViewHolder> {


    /**
     * The search term used when binding message text; the activity sets it before calling setData.
     */
    private String keyword;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public ChatSearchHistoryRecordListAdapter(Context context) {
        super(context);
    }

    @Override
    public ChatRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View realContentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_record, parent, false);
        return new ChatRecordViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(ChatRecordViewHolder holder, final int position) {
        // A position past the end of the list binds no content, but the click listener below is
        // still attached.
        if (position < getList().size()) {
            ElvoRaChatMessage bean = getList().get(position);
            if (!TextUtils.isEmpty(keyword)) {
                holder.tvDetel.setText(StringUtil.matcherSearchTextFirst(ContextCompat.getColor(mContext, R.color.base_text_color), bean.getContent(), keyword));
            } else {
                holder.tvDetel.setText(bean.getContent());
            }

            // Received messages are labelled as customer service for that message type, as the
            // doctor for single chats, or else with the sender's nickname; any message not marked
            // as received is labelled as the user's own.
            if (ElvoRaChatConstants.MSG_DIRECTION_RECV_1==bean.getMsgDirection()) {
                if(ElvoRaChatConstants.TYPE_CUSTOM_SERVICE_CHAT==bean.getType()){
                    holder.tvTitle.setText(R.string.customer_service);
                }else if(ElvoRaChatConstants.MSG_CHAT_TYPE_SINGLE==bean.getChatType()){
                    holder.tvTitle.setText(R.string.doctor);
                }else {
                    holder.tvTitle.setText(bean.getSenderNickName());
                }
            } else {
                holder.tvTitle.setText(R.string.myself);
            }
            // The send time is formatted as year, month, day, hours, minutes and seconds.
            holder.tvTime.setText(DateUtil.getStringFormatYMDHMS(mContext, bean.getSentTime()));
        }


        if (null != mOnItemClickListener) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is the one captured at bind time.
                    mOnItemClickListener.onItemClick(v, position, null);
                }
            });
        }
    }

    public class ChatRecordViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvRedDot;
        TextView tvTitle;
        TextView tvDetel;
        TextView tvTime;
        RelativeLayout rl_content;

        public ChatRecordViewHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.tv_item_title_name);
            tvDetel = (TextView) view.findViewById(R.id.item_detail);
            tvTime = (TextView) view.findViewById(R.id.tv_item_time);
            rl_content = (RelativeLayout) view.findViewById(R.id.rl_content);
        }
    }
}
