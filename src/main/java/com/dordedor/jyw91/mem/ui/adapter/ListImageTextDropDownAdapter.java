/*
 * getCount, getItem and getView all read mList, and getView labels each row through getText, which
 * subclasses may override. The row equal to mCheckItem gets the highlighted text colour and a
 * visible check mark. setCheckItem moves that mark and redraws.
 */
package com.dordedor.jyw91.mem.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordedor.jyw91.mem.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a drop-down menu list: the text, and a check mark on the one checked row. The checked
 * row starts at 0 and moves with setCheckItem.
 */
public class ListImageTextDropDownAdapter extends BaseAdapter {

    protected Context mContext;
    protected List<?> mList;
    /**
     * Position of the checked row; -1 checks none.
     */
    protected int mCheckItem = 0;

    /**
     * The cast sends this call to the List<?> constructor; without it, this(context, list) would
     * resolve to this same constructor and recurse.
     */
    public ListImageTextDropDownAdapter(Context context, ArrayList<String> list) {
        this(context, (List<?>) list);
    }

    protected ListImageTextDropDownAdapter(Context context, List<?> list) {
        mContext = context;
        mList = list;
    }

    /**
     * 设置选中项，刷新列表
     */
    public void setCheckItem(int position) {
        mCheckItem = position;
        // Redraws the visible rows, so the mark leaves the old position and shows on the new one.
        notifyDataSetChanged();
    }

    /**
     * The text shown for a row.
     */
    protected String getText(int position) {
        // String.valueOf turns a null element into the text "null" rather than throwing.
        return String.valueOf(mList.get(position));
    }

    @Override
    public int getCount() {
        // A null list shows no rows; getItem and getView are then never asked for a position.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids follow the list order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_base_list_string, parent, false);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.item_base_list_str_tv);
        ImageView checkIv = (ImageView) convertView.findViewById(R.id.item_base_list_str_right_iv);
        // Only the right-hand check icon is used; the left icon of the shared layout is hidden.
        convertView.findViewById(R.id.item_base_list_str_left_iv).setVisibility(View.GONE);
        tv.setText(getText(position));
        // The same check image goes on every row, and only its visibility marks the checked one.
        checkIv.setImageResource(R.mipmap.checkbox_circle_checked);
        if (position == mCheckItem) {
            tv.setTextColor(ContextCompat.getColor(mContext, R.color.base_text_color));
            checkIv.setVisibility(View.VISIBLE);
        } else {
            tv.setTextColor(ContextCompat.getColor(mContext, R.color.deep_text_color));
            // INVISIBLE keeps the icon's space, so checked and unchecked rows lay out their text
            // the same way.
            checkIv.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }
}
