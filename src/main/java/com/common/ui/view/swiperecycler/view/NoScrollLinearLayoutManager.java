/*
 * Linear layout manager that reports it cannot scroll vertically, so the RecyclerView passes
 * vertical scrolling to a surrounding container.
 */
package com.common.ui.view.swiperecycler.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 不能纵向滚动的 LinearLayoutManager，用于嵌在外层滚动容器里的列表。
 */
public class NoScrollLinearLayoutManager extends LinearLayoutManager {

    public NoScrollLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
