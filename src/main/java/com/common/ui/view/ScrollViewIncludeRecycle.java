/*
 * A ScrollView that takes over vertical drags from its children once the finger has travelled past
 * the system touch slop, and that never scrolls by itself to bring a child's rectangle into view.
 * The down position saved in onInterceptTouchEvent is compared with later move positions. Two
 * flags, both on by default and each set through its own setter, decide whether upward or downward
 * travel is claimed.
 */
package com.common.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class ScrollViewIncludeRecycle extends ScrollView {
    /**
     * Scaled touch slop in pixels, taken from ViewConfiguration; a move must go beyond it before
     * the drag is intercepted.
     */
    private int mTouchSlop;
    private int downX;
    private int downY;
    private boolean isDownIntercept = true;
    private boolean isUpIntercept = true;

    public ScrollViewIncludeRecycle(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ScrollViewIncludeRecycle(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ScrollViewIncludeRecycle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        // A zero delta means a child that gains focus or asks for a rectangle to be shown does not
        // shift the scroll position.
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates do not depend on this view's own scroll offset, so the
                // down and move values stay comparable while the content scrolls.
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveY = (int) ev.getRawY();
                // Example with a slop of 16: down at y 500 and move to y 480 gives downY - moveY =
                // 20, an upward finger drag, which is claimed when isDownIntercept is set. A move
                // to y 520 is claimed through isUpIntercept instead. Returning true takes the rest
                // of the gesture away from the child.
                if ((isDownIntercept && (downY - moveY) > mTouchSlop) || (isUpIntercept && (moveY - downY) > mTouchSlop)) {
                    return true;
                }
            default:
                break;
        }
        // In every other case, ScrollView's own interception rules decide.
        return super.onInterceptTouchEvent(ev);
    }

    public boolean isDownIntercept() {
        return isDownIntercept;
    }

    public void setDownIntercept(boolean downIntercept) {
        isDownIntercept = downIntercept;
    }

    public boolean isUpIntercept() {
        return isUpIntercept;
    }

    public void setUpIntercept(boolean upIntercept) {
        isUpIntercept = upIntercept;
    }
}
