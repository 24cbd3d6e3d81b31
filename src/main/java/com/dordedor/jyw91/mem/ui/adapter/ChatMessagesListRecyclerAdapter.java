/*
 * Lists chat messages as rows with the sender's avatar, nickname, message content, an unread badge
 * and a relative send time. When a search keyword is set, the content goes through
 * StringUtil.matcherSearchTextFirst with the base text colour instead of being shown as plain
 * text. Rows are inflated from the news item layout, with their views cached by the holder. Taps
 * are forwarded to the inherited item-click listener by position.
 */
package com.dordedor.jyw91.mem.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dordedor.jyw91.mem.R;
import com.common.ui.adapter.BaseRecyclerViewAdapter;
import com.common.utils.DateUtil;
import com.common.utils.StringUtil;
import com.hyphenate.easeui.elvora.bean.ElvoRaChatMessage;

public class ChatMessagesListRecyclerAdapter extends BaseRecyclerViewAdapter<ElvoRaChatMessage, ChatMessagesListRecyclerAdapter.HomeInfoViewHolder> {

    /**
     * Empty by default, which shows the content unchanged. setKeyword does not notify the adapter,
     * so rows already on screen keep their old text until they are rebound.
     */
    private String keyword = "";

    public ChatMessagesListRecyclerAdapter(Context context) {
        super(context);
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public HomeInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View realContentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news, parent, false);
        return new HomeInfoViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(HomeInfoViewHolder holder, final int position) {
        ElvoRaChatMessage info = getList().get(position);
        if (info != null) {
            // TextUtils.isEmpty treats null and "" alike, so setting a null keyword also gives
            // plain content.
            if (!TextUtils.isEmpty(keyword)) {
                holder.keyword.setText(StringUtil.matcherSearchTextFirst(ContextCompat.getColor(mContext, R.color.base_text_color), getList().get(position).getContent(), keyword));
            } else {
                holder.keyword.setText(getList().get(position).getContent());
            }
            // Glide shows the doctor icon until the sender's avatar has loaded, then fades the
            // avatar in.
            Glide.with(mContext).load(info.getSenderHead()).placeholder(R.drawable.icon_doctor).crossFade().into(holder.iv);
            holder.title.setText(info.getSenderNickName());
            // The badge is hidden first and shown only for a positive count, so a recycled holder
            // never keeps a stale number. For example, 0 hides it and 3 shows "3".
            holder.num.setVisibility(View.GONE);
            if (info.getUnreadNum() > 0) {
                holder.num.setVisibility(View.VISIBLE);
                holder.num.setText("" + info.getUnreadNum());
            }
            // The send time is turned into interval text by DateUtil using the adapter's context.
            holder.time.setText(DateUtil.getStringFormatInterval(mContext, info.getSentTime()));
        }
        // The click listener is attached even when the item is null, so such rows still report
        // taps.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position, null);
                }
            }
        });
    }


    /**
     * Caches the avatar, title, content, badge and time views of one row.
     */
    public class HomeInfoViewHolder extends RecyclerView.ViewHolder {
        ImageView iv;
        TextView title;
        TextView keyword;
        TextView num; //红点
        TextView time;

        public HomeInfoViewHolder(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.item_news_iv);
            title = itemView.findViewById(R.id.item_news_title);
            keyword = itemView.findViewById(R.id.item_news_content);
            time = itemView.findViewById(R.id.item_news_time);
            num = itemView.findViewById(R.id.item_news_red_dot_tv);
        }
    }
}
