/*
 * Lists Department entries as single-text rows on a grey background with the divider hidden. When
 * a keyword is set, the department name goes through StringUtil.matcherSearchTextFirst with the
 * base text colour. Rows come from the single-string layout, and the holder caches the text view
 * and the divider. Taps go to the inherited item-click listener with the row position.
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

import com.dordedor.jyw91.mem.R;
import com.dordedor.jyw91.mem.business.department.Department;
import com.common.ui.adapter.BaseRecyclerViewAdapter;
import com.common.utils.StringUtil;

public class DeptRecyclerAdapter extends BaseRecyclerViewAdapter<Department, DeptRecyclerAdapter.SearchDiseaseViewHolder> {
    /**
     * Empty by default, meaning plain names. Changing it does not refresh rows that are already
     * bound.
     */
    private String keyword = "";

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public DeptRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    public SearchDiseaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View realContentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_single_string, parent, false);
        return new SearchDiseaseViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(SearchDiseaseViewHolder holder, final int position) {
        Department department = getList().get(position);
        // Background and divider are set before the null check, so every row gets the grey
        // background and no divider, even when its department is null.
        holder.title.setBackgroundColor(ContextCompat.getColor(mContext, R.color.add_image_grid_bg));
        holder.lineIv.setVisibility(View.GONE);
        if (department != null) {
            // A null or empty keyword falls through to the plain department name.
            if (!TextUtils.isEmpty(keyword)) {
                holder.title.setText(
                        StringUtil.matcherSearchTextFirst(ContextCompat.getColor(mContext, R.color.base_text_color), department.getDeptName(), keyword));
            } else {
                holder.title.setText(department.getDeptName());
            }
        }

        // The third argument is null, so the receiver identifies the tapped row only by position.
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
     * Keeps the title and divider views found by id once per inflated row.
     */
    public class SearchDiseaseViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView lineIv;

        public SearchDiseaseViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_tv);
            lineIv = itemView.findViewById(R.id.item_line_iv);

        }
    }
}
