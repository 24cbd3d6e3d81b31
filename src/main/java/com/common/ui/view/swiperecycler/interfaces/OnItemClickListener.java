/*
 * Callback for a row click, passing the view, the position and a payload defined by the adapter.
 */
package com.common.ui.view.swiperecycler.interfaces;

import android.view.View;

/**
 * 列表项点击回调。data 由适配器决定：多数为 null，删除按钮等子操作传 Integer。
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position, Object data);
}
