/*
 * Adds a left padding to each visible text item after every rebuild, growing toward the middle
 * row, so the middle item sits furthest right. The step size is offsetLeftPadding, which starts at
 * 0 and then replaces any left padding with zero.
 */
package com.common.ui.view.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.common.ui.view.wheelview.adapters.AbstractWheelTextAdapter;

public class LeftWheelView extends WheelView {
    private int offsetLeftPadding = 0;

    /**
     * Constructor
     *
     * @param context
     * @param attrs
     */
    public LeftWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Constructor
     *
     * @param context
     */
    public LeftWheelView(Context context) {
        super(context);
    }

    /**
     * Constructor
     *
     * @param context
     * @param attrs
     * @param defStyle
     */
    public LeftWheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int getOffsetLeftPadding() {
        return offsetLeftPadding;
    }

    public void setOffsetLeftPadding(int offsetLeftPadding) {
        this.offsetLeftPadding = offsetLeftPadding;
    }

    /**
     * Rebuilds wheel items if necessary. Caches all unused items.
     *
     * @return true if items are rebuilt
     */
    protected boolean rebuildItems() {
        // The parent rebuild runs first, so the children of itemsLayout exist before their padding
        // changes.
        boolean flag = super.rebuildItems();

        for (int i = 0; i < visibleItems; i++) {

            View view = itemsLayout.getChildAt(i);

            // Only text adapters supply a TextView to pad.
            if (viewAdapter instanceof AbstractWheelTextAdapter) {
                TextView t = viewAdapter.getTextView(view, viewAdapter.getItemTextResource());
                // tmp is the row's distance from the nearer end: with 5 visible items, rows 0 to 4
                // get 0, 1, 2, 1, 0 steps of offsetLeftPadding.
                int tmp = visibleItems / 2 - Math.abs(i - visibleItems / 2);
                t.setPadding(offsetLeftPadding * tmp, t.getPaddingTop(), t.getPaddingRight(), t.getPaddingBottom());
            }
        }

        return flag;
    }

}
