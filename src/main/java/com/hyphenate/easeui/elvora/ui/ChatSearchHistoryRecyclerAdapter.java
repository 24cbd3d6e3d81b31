/*
 * Shows saved search keywords as rows, each with a history icon, a separator and a delete button.
 * Taps go to mOnItemChildClickListener with an action code: DELETE for the delete icon and SEARCH
 * for the rest of the row. One listener can therefore tell both actions apart from the third
 * argument.
 */
package com.hyphenate.easeui.elvora.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.ui.adapter.BaseRecyclerViewAdapter;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.elvora.bean.ChatSearchHistory;

public class ChatSearchHistoryRecyclerAdapter extends BaseRecyclerViewAdapter<ChatSearchHistory, ChatSearchHistoryRecyclerAdapter.SearchHistoryViewHolder> {

    /**
     * Action codes passed as the third argument of onItemChildClick; the receiver compares them as
     * Integer values.
     */
    public static final int DELETE = 0;
    public static final int SEARCH = 1;

    public ChatSearchHistoryRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    public SearchHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = mLayoutInflater.inflate(R.layout.item_base_list_string, parent, false);
        return new SearchHistoryViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(SearchHistoryViewHolder holder, final int position) {
        holder.tv.setText(getList().get(position).getKey());
        // The icon and separator are made visible on every bind, so a recycled row never keeps a
        // hidden state.
        holder.icon.setVisibility(View.VISIBLE);
        holder.line.setVisibility(View.VISIBLE);
        holder.icon.setImageResource(R.mipmap.item_search_history);
        holder.iv.setImageResource(R.mipmap.item_search_history_delete);

        // The delete icon handles its own click, so tapping it reports DELETE and not the row's
        // SEARCH.
        holder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnItemChildClickListener) {
                    mOnItemChildClickListener.onItemChildClick(v, position, DELETE);
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnItemChildClickListener) {
                    mOnItemChildClickListener.onItemChildClick(v, position, SEARCH);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the current data, so an empty history shows no rows.
        return getList().size();
    }

    public class SearchHistoryViewHolder extends RecyclerView.ViewHolder {
        TextView tv;
        ImageView iv;
        ImageView icon;
        ImageView line;

        public SearchHistoryViewHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.item_base_list_str_tv);
            iv = (ImageView) itemView.findViewById(R.id.item_base_list_str_right_iv);
            icon = (ImageView) itemView.findViewById(R.id.item_base_list_str_left_iv);
            line = (ImageView) itemView.findViewById(R.id.item_base_list_str_line_iv);
        }
    }
}
