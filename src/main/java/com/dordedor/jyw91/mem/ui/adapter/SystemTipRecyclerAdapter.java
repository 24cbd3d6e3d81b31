/*
 * Binds system notice messages from the base adapter's list into item_news rows.
 * onCreateViewHolder inflates a row and its holder looks up the five views once. onBindViewHolder
 * fills them from the message at the position and passes the content to bindContent, which a
 * subclass can override to change how the content is shown (SearchSystemTipRecyclerAdapter
 * highlights a keyword there). A click on any row goes to the base adapter's item click listener
 * with the row's position.
 */
package com.dordedor.jyw91.mem.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordedor.jyw91.mem.R;
import com.common.ui.adapter.BaseRecyclerViewAdapter;
import com.common.utils.DateUtil;
import com.hyphenate.easeui.elvora.ElvoRaChatConstants;
import com.hyphenate.easeui.elvora.bean.ElvoRaChatMessage;
import com.hyphenate.easeui.utils.EaseSmileUtils;

/**
 * System notice rows: the notice icon, the subject (the notice type's name when it has none), the
 * content with emoticons, the sent time, and a dot while the notice is unread.
 */
public class SystemTipRecyclerAdapter extends BaseRecyclerViewAdapter<ElvoRaChatMessage, SystemTipRecyclerAdapter.SystemTipViewHolder> {

    public SystemTipRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    public SystemTipViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row's layout params are resolved against it, but
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View realContentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news, parent, false);
        return new SystemTipViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(SystemTipViewHolder holder, final int position) {
        ElvoRaChatMessage info = getList().get(position);
        // A null entry skips every view update, so the row keeps what it showed when it was last
        // bound; the click listener below is set either way.
        if (info != null) {
            holder.iv.setImageResource(R.mipmap.news_type_system_tip);
            if (TextUtils.isEmpty(info.getSubject())) {
                holder.title.setText(R.string.news_type_system_tip);
            } else {
                holder.title.setText(info.getSubject());
            }
            // The hook runs after the title is set and before the time, so an override only has to
            // handle the content view.
            bindContent(holder.content, info);
            holder.time.setText(DateUtil.getStringFormatInterval(mContext, info.getSentTime()));
            // A single notice has no count; the badge is shown empty, as a dot, while unread.
            holder.num.setText("");
            // The dot shows only when the unread flag equals ElvoRaChatConstants.IS_UNREAD; any
            // other value hides it and frees its space (GONE, not INVISIBLE).
            holder.num.setVisibility(ElvoRaChatConstants.IS_UNREAD == info.getUnread() ? View.VISIBLE : View.GONE);
        }
        // A fresh listener is set on every bind so it captures this bind's position; null is
        // passed as the third argument of onItemClick.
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
     * Default content: emoticon codes in the text become image spans, and BufferType.SPANNABLE
     * keeps the text as spans in the view.
     */
    protected void bindContent(TextView contentTv, ElvoRaChatMessage info) {
        contentTv.setText(EaseSmileUtils.getSmiledText(mContext, info.getContent()), TextView.BufferType.SPANNABLE);
    }

    /**
     * The view fields are package-private so onBindViewHolder reads them directly; they are looked
     * up once per inflated row, not on every bind.
     */
    public class SystemTipViewHolder extends RecyclerView.ViewHolder {
        ImageView iv;
        TextView title;
        TextView content;
        TextView time;
        TextView num;

        public SystemTipViewHolder(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.item_news_iv);
            title = (TextView) itemView.findViewById(R.id.item_news_title);
            content = (TextView) itemView.findViewById(R.id.item_news_content);
            time = (TextView) itemView.findViewById(R.id.item_news_time);
            num = (TextView) itemView.findViewById(R.id.item_news_red_dot_tv);
        }
    }
}
