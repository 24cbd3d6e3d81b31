/*
 * A clickable TextView that shows the selected string and opens a ListPopupWindow anchored below
 * itself; picking a row writes that string back as the text. Only the text records the selection;
 * no index is stored. The popup is built on the first click and reused, and its adapter is
 * replaced on each show so it lists the current items.
 */
package com.common.ui.view.spinner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉选择框：显示当前选中项，点击后在下方弹出列表，选中后更新显示
 */
public class NiceSpinner extends TextView {

    private final List<String> mItems = new ArrayList<>();
    private ListPopupWindow mPopupWindow;

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing until there is at least one item.
                if (!mItems.isEmpty()) {
                    showDropDown();
                }
            }
        });
    }

    /**
     * 设置数据，默认选中第一项
     */
    public void attachDataSource(List<String> items) {
        mItems.clear();
        // Items are copied, so later edits to the caller's list do not show.
        mItems.addAll(items);
        setSelectedIndex(mItems.isEmpty() ? -1 : 0);
    }

    private void setSelectedIndex(int index) {
        // An index of -1 clears the text.
        setText(index >= 0 ? mItems.get(index) : "");
    }

    private void showDropDown() {
        if (mPopupWindow == null) {
            mPopupWindow = new ListPopupWindow(getContext());
            mPopupWindow.setAnchorView(this);
            // Modal, so a touch outside dismisses the popup instead of reaching the views beneath
            // it.
            mPopupWindow.setModal(true);
            mPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    setSelectedIndex(position);
                    mPopupWindow.dismiss();
                }
            });
        }
        mPopupWindow.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, mItems));
        mPopupWindow.show();
    }
}
