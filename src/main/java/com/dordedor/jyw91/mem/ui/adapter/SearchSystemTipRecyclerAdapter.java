package com.dordedor.jyw91.mem.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.TextView;

import com.dordedor.jyw91.mem.R;
import com.common.utils.StringUtil;
import com.hyphenate.easeui.elvora.bean.ElvoRaChatMessage;

/**
 * System notice rows in search results: as SystemTipRecyclerAdapter, with the first match of the
 * keyword in the content highlighted in base_text_color.
 */
public class SearchSystemTipRecyclerAdapter extends SystemTipRecyclerAdapter {

    private String keyword = "";

    public SearchSystemTipRecyclerAdapter(Context context) {
        super(context);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected void bindContent(TextView contentTv, ElvoRaChatMessage info) {
        if (TextUtils.isEmpty(keyword)) {
            super.bindContent(contentTv, info);
        } else {
            contentTv.setText(StringUtil.matcherSearchTextFirst(ContextCompat.getColor(mContext, R.color.base_text_color), info.getContent(), keyword));
        }
    }
}
