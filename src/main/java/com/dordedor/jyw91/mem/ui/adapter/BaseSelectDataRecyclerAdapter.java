/*
 * Shows BaseSelectData entries as rows with their string value and a round checkbox image driven
 * by each entry's checked flag. Taps are routed to the inherited child-click listener rather than
 * the item-click listener. Views are cached by the holder when the shared string-row layout is
 * inflated, and they are filled per position on bind. The adapter never changes the checked flag
 * itself, so the listener has to update the entry and refresh the list.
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
import com.common.network.basebean.BaseSelectData;
import com.common.ui.adapter.BaseRecyclerViewAdapter;

public class BaseSelectDataRecyclerAdapter extends BaseRecyclerViewAdapter<BaseSelectData, BaseSelectDataRecyclerAdapter.SearchHistoryViewHolder> {
    public static final int DELETE = 0;
    public static final int SEARCH = 1;
    public BaseSelectDataRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    public SearchHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View realContentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_base_list_string, parent, false);
        return new SearchHistoryViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(SearchHistoryViewHolder holder, final int position) {
        BaseSelectData data = getList().get(position);
        holder.tv.setText(data.getStrValue());
        // The left icon and the divider are reset on every bind because recycled holders may carry
        // another row's visibility.
        holder.icon.setVisibility(View.GONE);
        holder.line.setVisibility(View.VISIBLE);
        holder.icon.setImageResource(R.mipmap.item_search_history);
        // Both branches set an image, so a recycled row never shows a stale checkbox.
        if (data.isChecked()) {
            holder.iv.setImageResource(R.mipmap.checkbox_circle_checked);
        } else {
            holder.iv.setImageResource(R.mipmap.checkbox_circle_unchecked);
        }
        // Every row tap reaches onItemChildClick with the literal 1, which is the same value as
        // SEARCH, so the receiver sees each tap as that action plus a position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemChildClickListener != null) {
                    mOnItemChildClickListener.onItemChildClick(v, position, 1);
                } } });
    }
    @Override
    public int getItemCount() {
        // The row count is the size of the base list, which must not be null.
        return getList().size();
    }
    /**
     * Holds the four row views found once by id when the layout is inflated.
     */
    public class SearchHistoryViewHolder extends RecyclerView.ViewHolder {
        TextView tv;
        ImageView iv;
        ImageView line;
        ImageView icon;
        public SearchHistoryViewHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.item_base_list_str_tv);
            iv = itemView.findViewById(R.id.item_base_list_str_right_iv);
            icon = itemView.findViewById(R.id.item_base_list_str_left_iv);
            line = itemView.findViewById(R.id.item_base_list_str_line_iv);
        }
    }
}
