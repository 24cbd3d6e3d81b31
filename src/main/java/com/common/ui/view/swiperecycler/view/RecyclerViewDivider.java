/*
 * Decoration that reserves a gap after each list item and fills it with one color. The gap goes
 * below each item when the orientation is vertical and to the right otherwise. With
 * LRecyclerViewAdapter, the rows outside the inner range get no gap, decided per child through
 * isInnerPosition. With any other adapter, every child counts as an item.
 */
package com.common.ui.view.swiperecycler.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.common.ui.view.swiperecycler.recyclerview.LRecyclerViewAdapter;

/**
 * 列表分割线。VERTICAL 列表在每项下方画一条横线，HORIZONTAL 列表在每项右侧画一条竖线。
 * LRecyclerViewAdapter 的刷新头和尾部不加分割线。
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {

    /**
     * Compared with LinearLayoutManager.VERTICAL; any other value is drawn as horizontal.
     */
    private final int mOrientation;
    /**
     * Thickness in pixels for both orientations, used for both the reserved gap and the painted
     * rectangle.
     */
    private final int mDividerHeight;
    private final Paint mPaint;

    public RecyclerViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        mOrientation = orientation;
        mDividerHeight = dividerHeight;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    private boolean isItem(RecyclerView parent, View child) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter instanceof LRecyclerViewAdapter) {
            // A child being removed can report -1 here. isInnerPosition then returns false, so the
            // child gets neither a gap nor a line.
            int position = parent.getChildAdapterPosition(child);
            return ((LRecyclerViewAdapter) adapter).isInnerPosition(position);
        }
        return true;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!isItem(parent, view)) {
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == LinearLayoutManager.VERTICAL) {
            // Only the bottom is offset, so the last item gets a divider too.
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            outRect.set(0, 0, mDividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // With a thickness of zero or less, nothing is painted.
        if (mDividerHeight <= 0) {
            return;
        }
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            if (!isItem(parent, child)) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // The line starts at the child's bottom plus its margin, exactly where the
                // reserved gap begins. For example, bottom 200 and thickness 2 fill y 200 to 202
                // across the padded width.
                int top = child.getBottom() + lp.bottomMargin;
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mDividerHeight, mPaint);
            } else {
                int left = child.getRight() + lp.rightMargin;
                c.drawRect(left, parent.getPaddingTop(), left + mDividerHeight, parent.getHeight() - parent.getPaddingBottom(), mPaint);
            }
        }
    }
}
