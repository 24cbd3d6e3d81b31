/*
 * Lists chat conversations by message type, each row with a type title and icon, an unread badge,
 * the message content with emoji rendered, and a relative time. onBindViewHolder maps the message
 * type constant to a title string and an icon. It converts the content through EaseSmileUtils into
 * a Spannable and formats the sent time through DateUtil with the context. The click listener is
 * attached on every bind and looks up the base adapter's listener only when clicked, so a listener
 * set later still receives clicks on rows already bound.
 */
package com.dordedor.jyw91.mem.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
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

public class NewsRecyclerAdapter extends BaseRecyclerViewAdapter<ElvoRaChatMessage, NewsRecyclerAdapter.HomeInfoViewHolder> {
    
    public NewsRecyclerAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public HomeInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating from the parent's context with attachToRoot false lets the RecyclerView add
        // the row itself, while the layout params still come from the parent.
        View realContentView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_news, parent, false);
        return new HomeInfoViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(HomeInfoViewHolder holder, final int position) {

        if (getItemCount() > 0) {
            ElvoRaChatMessage info = getList().get(position);
            if (info != null) {

                // A type outside the four handled cases leaves the title empty and sets no icon.
                String title="";
                switch (info.getType()){

                    case ElvoRaChatConstants.TYPE_CUSTOM_SERVICE_CHAT:
                        title=mContext.getResources().getString(R.string.news_type_custom_service);
                        holder.iv.setImageResource(R.mipmap.news_type_custom_service);
                        break;
                    case ElvoRaChatConstants.TYPE_SYSTEM_TIP:
                        title=mContext.getResources().getString(R.string.news_type_system_tip) ;
                        holder.iv.setImageResource(R.mipmap.news_type_system_tip);
                        break;
                    case ElvoRaChatConstants.TYPE_HEALTH_GUIDANCE:
                        title=mContext.getResources().getString(R.string.news_type_health_guidance) ;
                        holder.iv.setImageResource(R.mipmap.news_health_guidance);
                        break;
                    case ElvoRaChatConstants.TYPE_QUESTIONNAIRE_NEWS:
                        title=mContext.getResources().getString(R.string.news_type_question_news);
                        holder.iv.setImageResource(R.mipmap.news_question_news);
                        break;



                }
                holder.title.setText(title);
                // The badge stays hidden unless the unread count is positive, so zero or negative
                // counts show nothing. The count becomes text by concatenation, because an int
                // passed to setText would be read as a resource id.
                holder.num.setVisibility(View.GONE);
                if (info.getUnreadNum()>0) {
                    holder.num.setVisibility(View.VISIBLE);
                    holder.num.setText(""+info.getUnreadNum());
                }

                Spannable span = EaseSmileUtils.getSmiledText(mContext, info.getContent());

                // 设置内容
                holder.keyword.setText(span, TextView.BufferType.SPANNABLE);
                holder.time.setText(DateUtil.getStringFormatInterval(mContext,info.getSentTime()));

            }
        }

        // The click reports the position captured when this row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position, null);
                }
            }
        });
    }


    public class HomeInfoViewHolder extends RecyclerView.ViewHolder {

        ImageView iv;
        TextView title;
        TextView keyword;
        TextView time;
        TextView num;

        public HomeInfoViewHolder(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.item_news_iv);
            title = (TextView) itemView.findViewById(R.id.item_news_title);
            keyword= (TextView) itemView.findViewById(R.id.item_news_content);
            time= (TextView) itemView.findViewById(R.id.item_news_time);
            num= (TextView) itemView.findViewById(R.id.item_news_red_dot_tv);
        }
    }
}
