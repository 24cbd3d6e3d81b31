/*
 * Renders a list of Allergy items as rows showing a name and a round checkbox image that mirrors
 * each item's checked flag, and forwards row taps to the inherited item-click listener.
 * onCreateViewHolder inflates the shared string-row layout, and the holder caches its four child
 * views. onBindViewHolder then fills those views for one position. A tap does not toggle anything
 * here, so whoever handles the click must change the Allergy's checked flag and refresh the list
 * before the checkbox changes.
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
import com.dordedor.jyw91.mem.business.archive.Allergy;
import com.common.ui.adapter.BaseRecyclerViewAdapter;

public class AllergyRecyclerAdapter extends BaseRecyclerViewAdapter<Allergy, AllergyRecyclerAdapter.AllergyViewHolder> {
    public static final int DELETE = 0;
    public static final int SEARCH = 1;
    public AllergyRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    public AllergyRecyclerAdapter.AllergyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View realContentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_base_list_string, parent, false);
        return new AllergyRecyclerAdapter.AllergyViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(AllergyViewHolder holder, final int position) {
        Allergy data = getList().get(position);
        holder.tv.setText(data.getName());
        // Visibility is set on every bind because holders are recycled and could otherwise carry
        // over a previous row's state.
        holder.icon.setVisibility(View.GONE);
        holder.line.setVisibility(View.VISIBLE);
        holder.icon.setImageResource(R.mipmap.item_search_history);
        // Both branches assign an image, so a recycled holder never keeps the previous row's
        // checkbox.
        if (data.isChecked()) {
            holder.iv.setImageResource(R.mipmap.checkbox_circle_checked);
        } else {
            holder.iv.setImageResource(R.mipmap.checkbox_circle_unchecked);
        }
        // The listener captures the bound position. The third argument is always null, so the
        // receiver can tell rows apart only by position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position, null);
                }

            }
        });
    }
    @Override
    public int getItemCount() {
        // Count comes straight from the base list, which must not be null here or size() throws.
        return getList().size();
    }
    /**
     * Looks up the row's views by id once per inflated row so that each bind only sets values.
     */
    public class AllergyViewHolder extends RecyclerView.ViewHolder {
        TextView tv;
        ImageView iv;
        ImageView line;
        ImageView icon;

        public AllergyViewHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.item_base_list_str_tv);
            iv = itemView.findViewById(R.id.item_base_list_str_right_iv);
            icon = itemView.findViewById(R.id.item_base_list_str_left_iv);
            line = itemView.findViewById(R.id.item_base_list_str_line_iv);
        }
    }
}
