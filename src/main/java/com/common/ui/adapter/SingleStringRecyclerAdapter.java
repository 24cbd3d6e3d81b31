/*
 * Shows a list of BaseSelectData as text rows inflated from item_single_string, drawing a divider
 * under each row but the last, and forwards row taps to the item click listener; it matches the
 * radius adapter except for its row layout.
 */
package com.common.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.R;
import com.common.network.basebean.BaseSelectData;

public class SingleStringRecyclerAdapter extends BaseRecyclerViewAdapter<BaseSelectData,SingleStringRecyclerAdapter.SingleStringViewHolder> {
    public SingleStringRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    public SingleStringViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = mLayoutInflater.inflate(R.layout.item_single_string, parent, false);
      return new SingleStringViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(SingleStringViewHolder holder, final int position) {
        // Rows are recycled, so the divider visibility is set on every bind: with 4 items,
        // positions 0 to 2 show it and position 3 hides it.
        if (getItemCount()>0){
            BaseSelectData data=getList().get(position);
            holder.tv.setText(data.getStrValue());
            if (position==getItemCount()-1){
                holder.line.setVisibility(View.GONE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }
        }
        if(mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is the one captured at bind time, and no payload object is
                    // sent.
                    mOnItemClickListener.onItemClick(v, position, null);
                }
            });
        }
    }
    public class SingleStringViewHolder extends RecyclerView.ViewHolder {
        TextView tv;
        ImageView line;
        public SingleStringViewHolder(View itemView) {
            super(itemView);
            tv= (TextView) itemView.findViewById(R.id.item_tv);
            line= (ImageView) itemView.findViewById(R.id.item_line_iv);
        }
    }
}
