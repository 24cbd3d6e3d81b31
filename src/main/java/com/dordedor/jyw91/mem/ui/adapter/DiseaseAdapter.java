/*
 * Builds one TextView tag per DiseaseBean for a flow layout. Entries that have a category name use
 * the focus layout and show that name, while the others keep the home layout and show the disease
 * name. Checked entries switch to the checked background with white text. Because a new view is
 * inflated on every call, no styling carries over between tags.
 */
package com.dordedor.jyw91.mem.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dordedor.jyw91.mem.R;
import com.dordedor.jyw91.mem.business.login.DiseaseBean;
import com.common.ui.view.tagflow.FlowLayout;
import com.common.ui.view.tagflow.TagAdapter;

import java.util.List;

public class DiseaseAdapter extends TagAdapter<DiseaseBean> {
    private Context mContext;
    private LayoutInflater mInflater;

    public DiseaseAdapter(Context context, List<DiseaseBean> datas) {
        super(datas);
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(FlowLayout parent, int position, DiseaseBean seriousIllness) {
        DiseaseBean disease = getItem(position);
        // The home layout is inflated first and kept only for entries without a category name, and
        // the cast requires that layout's root to be a TextView.
        TextView tv = (TextView) mInflater.inflate(R.layout.item_home_disease, parent, false);
        // For a null item the tag is returned as inflated, with no text and no styling.
        if (disease != null && tv != null) {
            if (!TextUtils.isEmpty(disease.getCategoryName())) {
                // Entries with a category name get a second inflation from the focus layout, which
                // replaces the first view.
                tv = (TextView) mInflater.inflate(R.layout.item_focus_disease, parent, false);
                tv.setText(disease.getCategoryName());
            } else {
                tv.setText(disease.getDisName());
            }
            // Default colours are applied first and overridden only when the item is checked.
            tv.setTextColor(ContextCompat.getColor(mContext, R.color.base_text_color));
            tv.setBackgroundResource(R.drawable.home_serious_illness_bg);
            if (disease.isChecked()) {
                tv.setBackgroundResource(R.drawable.home_serious_illness_checked_bg);
                tv.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            }
        }
        return tv;
    }

}
