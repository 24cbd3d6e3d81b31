/*
 * Lists departments by name in single-line rows and marks the search keyword when one is set.
 * setKeyword only stores the keyword, which the next bind reads, so the rows must be bound again
 * after it changes. Each row click goes to the base adapter's item click listener with the bound
 * position.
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
import com.dordedor.jyw91.mem.business.department.Department;
import com.common.ui.adapter.BaseRecyclerViewAdapter;
import com.common.utils.StringUtil;

public class SearchDeptRecyclerAdapter extends BaseRecyclerViewAdapter<Department, SearchDeptRecyclerAdapter.SearchDiseaseViewHolder> {

    /**
     * Starts empty, so rows show plain names until a keyword is set.
     */
    private String keyword = "";

    public SearchDeptRecyclerAdapter(Context mContext) {
        super(mContext);
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public SearchDeptRecyclerAdapter.SearchDiseaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View realContentView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_single_string, parent, false);
        return new SearchDeptRecyclerAdapter.SearchDiseaseViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(SearchDeptRecyclerAdapter.SearchDiseaseViewHolder holder, final int position) {

        // A null department leaves the row's text unchanged but still gets the click listener.
        Department department = getList().get(position);
        if (department != null) {
            // TextUtils.isEmpty treats null and the empty string alike, so either shows the plain
            // name. Otherwise the base text color, the name and the keyword go to
            // StringUtil.matcherSearchTextFirst, and its result is shown.
            if (!TextUtils.isEmpty(keyword)) {
                holder.title.setText(StringUtil.matcherSearchTextFirst(ContextCompat.getColor(mContext, R.color.base_text_color), department.getDeptName(), keyword));
            } else {
                holder.title.setText(department.getDeptName());
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position, null);
                }
            }
        });
    }


    public class SearchDiseaseViewHolder extends RecyclerView.ViewHolder {

        TextView title;

        public SearchDiseaseViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.item_tv);
        }
    }
}
