/*
 * Callback for a click on a view inside a list row, carrying the row position and an action code.
 */
package com.common.ui.view.swiperecycler.interfaces;

import android.view.View;

/**
 * 列表项内子控件点击回调，childId 为适配器定义的动作码（如删除、搜索）。
 */
public interface OnItemChildClickListener {
    void onItemChildClick(View view, int position, int childId);
}
