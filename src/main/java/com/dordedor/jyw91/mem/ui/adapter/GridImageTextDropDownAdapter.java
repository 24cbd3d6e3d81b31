/*
 * Keeps the list adapter's data, checked position and getText, and changes only how each cell is
 * drawn. Subclasses supply other item types through the protected constructor and override getText
 * to label them.
 */
package com.dordedor.jyw91.mem.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordedor.jyw91.mem.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Cells of a drop-down menu grid: the checked cell is drawn in base_text_color on
 * add_image_grid_bg, the others in deep_text_color on white.
 */
public class GridImageTextDropDownAdapter extends ListImageTextDropDownAdapter {

    public GridImageTextDropDownAdapter(Context context, ArrayList<String> list) {
        // The cast picks the parent's protected List<?> constructor instead of its public
        // ArrayList<String> one.
        super(context, (List<?>) list);
    }

    /**
     * Takes a list of any element type, so subclasses can pass area objects and override getText.
     */
    protected GridImageTextDropDownAdapter(Context context, List<?> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_single_string, parent, false);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.item_tv);
        // Grid cells hide the divider that the shared item layout carries.
        convertView.findViewById(R.id.item_line_iv).setVisibility(View.GONE);
        tv.setText(getText(position));
        // A recycled view keeps its old colours, so both branches set text and background; with
        // mCheckItem at -1 every cell takes the plain style.
        if (position == mCheckItem) {
            tv.setTextColor(ContextCompat.getColor(mContext, R.color.base_text_color));
            tv.setBackgroundColor(ContextCompat.getColor(mContext, R.color.add_image_grid_bg));
        } else {
            tv.setTextColor(ContextCompat.getColor(mContext, R.color.deep_text_color));
            tv.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        }
        return convertView;
    }
}
