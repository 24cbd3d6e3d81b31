/*
 * Turns each disease into a tag in a flow layout by inflating a fresh TextView from the item
 * layout for every call and setting the disease name on it.
 */
package com.dordedor.jyw91.mem.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dordedor.jyw91.mem.R;
import com.dordedor.jyw91.mem.business.login.DiseaseBean;
import com.common.ui.view.tagflow.FlowLayout;
import com.common.ui.view.tagflow.TagAdapter;

import java.util.List;

/**
 * Describe: 快问快答中的疾病展示适配器
 */

public class QuickAskDiseaseAdapter extends TagAdapter<DiseaseBean> {

    private Context mContext;
    private LayoutInflater mInflater;

    public QuickAskDiseaseAdapter(Context context, List<DiseaseBean> datas) {
        super(datas);
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(FlowLayout parent, int position, DiseaseBean item) {
        // A null disease leaves the tag with the layout's own text, and the view is returned
        // either way.
        DiseaseBean disease = getItem(position);
        TextView tv = (TextView) mInflater.inflate(R.layout.item_quick_ask_disease, parent, false);
        if (disease != null && tv != null) {
            tv.setText(disease.getDisName());
        }
        return tv;
    }
}
