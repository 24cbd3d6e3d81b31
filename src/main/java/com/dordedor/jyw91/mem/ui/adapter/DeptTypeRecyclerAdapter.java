/*
 * Lists DepartmentResponse categories as single-text rows. Outside search mode, the checked
 * category is styled with base text on a grey background and the others with deep text on white.
 * When a keyword is set, the category name goes through StringUtil.matcherSearchTextFirst and the
 * checked styling is skipped. Taps are forwarded by position to the inherited item-click listener,
 * which must update the checked flags and refresh the list for the highlight to move.
 */
package com.dordedor.jyw91.mem.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordedor.jyw91.mem.R;
import com.dordedor.jyw91.mem.business.department.DepartmentResponse;
import com.common.ui.adapter.BaseRecyclerViewAdapter;
import com.common.utils.StringUtil;

public class DeptTypeRecyclerAdapter extends BaseRecyclerViewAdapter<DepartmentResponse, DeptTypeRecyclerAdapter.SearchDiseaseViewHolder> {

    /**
     * Empty by default, which selects the checked-styling branch. Setting it does not rebind rows
     * that are already shown.
     */
    private String keyword = "";

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public DeptTypeRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    public SearchDiseaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View realContentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_single_string, parent, false);
        return new SearchDiseaseViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(SearchDiseaseViewHolder holder, final int position) {
        DepartmentResponse departmentType = getList().get(position);
        if (departmentType != null) {
            // In keyword mode neither the text colour nor the background is set, so a recycled
            // holder keeps whatever colours it last had.
            if (!TextUtils.isEmpty(keyword)) {
                holder.title.setText(StringUtil.matcherSearchTextFirst(ContextCompat.getColor(mContext, R.color.base_text_color), departmentType.getCatName(), keyword));
            } else {
                // Both branches set both colours, so a recycled holder always matches its item's
                // current checked flag.
                if (departmentType.isChecked()) {
                    holder.title.setTextColor(ContextCompat.getColor(mContext, R.color.base_text_color));
                    holder.title.setBackgroundColor(ContextCompat.getColor(mContext, R.color.add_image_grid_bg));
                } else {
                    holder.title.setTextColor(ContextCompat.getColor(mContext, R.color.deep_text_color));
                    holder.title.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                }
                holder.title.setText(departmentType.getCatName());
            }
        }

        // The position is captured at bind time, and the third argument is null.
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
     * Holds the single text view of a category row.
     */
    public class SearchDiseaseViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        public SearchDiseaseViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_tv);
        }
    }
}
