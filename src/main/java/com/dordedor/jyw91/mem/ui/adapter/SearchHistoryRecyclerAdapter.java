/*
 * Lists saved search words, each row showing the word with a history icon on the left and a delete
 * icon on the right. Both the delete icon and the whole row report to the base adapter's item
 * child click listener with the position. The DELETE or SEARCH constant, passed as the third
 * argument, tells the two apart. getItemCount is overridden to return the list's size directly.
 */
package com.dordedor.jyw91.mem.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordedor.jyw91.mem.R;
import com.dordedor.jyw91.mem.database.dao.SearchHistory;
import com.common.ui.adapter.BaseRecyclerViewAdapter;

/**
 * 历史搜索词
 */

public class SearchHistoryRecyclerAdapter extends BaseRecyclerViewAdapter<SearchHistory, SearchHistoryRecyclerAdapter.SearchHistoryViewHolder> {

    /**
     * These are the values passed as the third argument of onItemChildClick: 0 for a tap on the
     * delete icon and 1 for a tap elsewhere on the row.
     */
    public static final int DELETE = 0;
    public static final int SEARCH = 1;

    public SearchHistoryRecyclerAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public SearchHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View realContentView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_base_list_string, parent, false);
        return new SearchHistoryViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(SearchHistoryViewHolder holder, final int position) {

        // There is no null check here, so every entry in the list must be non-null.
        SearchHistory history = getList().get(position);

        holder.tv.setText(history.getKey());

        // The shared row layout's left icon and divider are made visible on each bind, whatever
        // their default in the layout.
        holder.icon.setVisibility(View.VISIBLE);
        holder.line.setVisibility(View.VISIBLE);
        holder.icon.setImageResource(R.mipmap.item_search_history);
        holder.iv.setImageResource(R.mipmap.item_search_history_delete);

        // 删除搜索词
        holder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemChildClickListener != null) {
                    mOnItemChildClickListener.onItemChildClick(v, position, DELETE);
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemChildClickListener != null) {
                    mOnItemChildClickListener.onItemChildClick(v, position, SEARCH);
                }
            }
        });
    }

    @Override
    public int getItemCount() {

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
