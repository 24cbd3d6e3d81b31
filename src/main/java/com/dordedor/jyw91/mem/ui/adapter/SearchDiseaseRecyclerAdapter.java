/*
 * Lists diseases found by a search, one name per row, and passes the keyword on for marking when
 * one is set. setKeyword only stores the keyword and each bind reads it, so rows bound earlier
 * keep their old text until they are bound again. Clicks forward the bound position to the base
 * adapter's item click listener, which is checked when the click happens.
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
import com.dordedor.jyw91.mem.business.login.DiseaseBean;
import com.common.ui.adapter.BaseRecyclerViewAdapter;
import com.common.utils.StringUtil;

/**
 * 搜索疾病 数据展示适配器
 */

public class SearchDiseaseRecyclerAdapter extends BaseRecyclerViewAdapter<DiseaseBean, SearchDiseaseRecyclerAdapter.SearchDiseaseViewHolder> {

    /**
     * The empty default makes rows show plain disease names before any keyword is set.
     */
    private String keyword = "";


    public SearchDiseaseRecyclerAdapter(Context mContext) {
        super(mContext);
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public SearchDiseaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View realContentView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_single_string, parent, false);
        return new SearchDiseaseViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(SearchDiseaseViewHolder holder, final int position) {

        DiseaseBean diseaseBean = getList().get(position);
        if (diseaseBean != null) {
            // A null or empty keyword shows the name as it is; otherwise
            // StringUtil.matcherSearchTextFirst gets the base text color, the disease name and the
            // keyword.
            if (!TextUtils.isEmpty(keyword)) {
                holder.title.setText(StringUtil.matcherSearchTextFirst(ContextCompat.getColor(mContext, R.color.base_text_color), diseaseBean.getDisName(), keyword));
            } else {
                holder.title.setText(diseaseBean.getDisName());
            }
        }

        // Checking the listener inside onClick lets a listener set after binding still receive
        // clicks.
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
