/*
 * Makes an LRecyclerView measure to its whole content height, so a surrounding scrolling container
 * can size and scroll it.
 */
package com.common.ui.view.swiperecycler.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 展开全部高度的 LRecyclerView，用于嵌在可滚动页面中。
 */
public class MeasureLRecyclerView extends LRecyclerView {

    public MeasureLRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Shifting right by two keeps the size inside the 30 bits a MeasureSpec gives to size; the
        // top two bits hold the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, expandSpec);
    }
}
