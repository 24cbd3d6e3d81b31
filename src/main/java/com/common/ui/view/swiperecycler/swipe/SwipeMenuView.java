/*
 * Swipeable row that lays its first child out as content and the rest as a strip to its right,
 * beyond its own width. It reveals the strip by scrolling the whole view horizontally between 0
 * and the menu width. dispatchTouchEvent may close another open row on a down.
 * onInterceptTouchEvent takes horizontal drags away from children, and onTouchEvent follows the
 * finger and settles open or closed on release. A static field shared by all instances points to
 * the last expanded row; smoothExpand sets it, and smoothClose and detaching clear it.
 */
package com.common.ui.view.swiperecycler.swipe;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 可侧滑的列表行：第一个子 View 是内容，其余子 View（如删除按钮）依次排在内容右侧，
 * 向左滑动超过菜单宽度一半松手即展开，否则收起。同一时间只展开一行：按下别的行时先收起已展开的行；
 * iOS 方式（setIos(true)）下这次按下只用于收起，不再传给该行。
 */
public class SwipeMenuView extends ViewGroup {

    /**
     * Shared by every instance and not synchronized, so it is read and written only from touch and
     * lifecycle callbacks.
     */
    private static SwipeMenuView sExpandedView;

    private boolean mIos = true;
    private final int mTouchSlop;
    /**
     * Total width of the visible menu children plus their margins. It is recomputed on each
     * measure and is the largest allowed scroll.
     */
    private int mMenuWidth;
    private float mDownX, mDownY, mLastX;
    private boolean mDragging;
    /**
     * Set on each down and kept for the whole gesture. While it is true, every event is consumed
     * without reaching children or onTouchEvent.
     */
    private boolean mBlockTouch;
    private ValueAnimator mAnimator;

    public SwipeMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // As a clickable view, the row consumes a down that no child takes, so it still receives
        // the moves it needs for dragging.
        setClickable(true);
    }

    /**
     * 是否使用 iOS 式阻塞交互
     */
    public SwipeMenuView setIos(boolean ios) {
        mIos = ios;
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int contentWidth = 0;
        int height = 0;
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        // Content is measured against the row's own specs. Its height plus margins becomes the row
        // height and the exact height of every menu child.
        if (content != null && content.getVisibility() != GONE) {
            measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            contentWidth = content.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            height = content.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        int menuHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        mMenuWidth = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) menu.getLayoutParams();
            // Menus get an UNSPECIFIED width so WRAP_CONTENT buttons take their natural width; a
            // fixed lp.width is used as given. Example: buttons 80 and 60 px wide with no margins
            // give mMenuWidth 140.
            int widthSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    lp.leftMargin + lp.rightMargin, lp.width);
            menu.measure(widthSpec, menuHeightSpec);
            mMenuWidth += menu.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
        }
        // Only the content counts toward the width, so the menu children sit past the right edge
        // until the row scrolls.
        setMeasuredDimension(resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are placed one after another, so the first menu child starts where the content
        // ends.
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childLeft = left + lp.leftMargin;
            child.layout(childLeft, top + lp.topMargin, childLeft + child.getMeasuredWidth(), top + lp.topMargin + child.getMeasuredHeight());
            left = childLeft + child.getMeasuredWidth() + lp.rightMargin;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mBlockTouch = false;
            // A down on this row first closes the other open row. With mIos true the whole gesture
            // is swallowed, so that tap only closes.
            if (sExpandedView != null && sExpandedView != this) {
                sExpandedView.smoothClose();
                mBlockTouch = mIos;
            }
        }
        if (mBlockTouch) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                // The row intercepts only when horizontal travel passes the slop and is larger
                // than vertical travel. Example with slop 16: dx 20 and dy 10 intercept, while dx
                // 20 and dy 30 leave the gesture to children and the parent list.
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    mDragging = true;
                    mLastX = ev.getX();
                    // Keeps the parent list from taking the gesture back while the row is dragged.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // 展开时点内容区域只收起菜单
                if (getScrollX() > 0 && ev.getX() + getScrollX() < getWidth()) {
                    smoothClose();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Here the drag starts on horizontal travel past the slop alone, with no
                // comparison against vertical travel.
                if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mDragging) {
                    // A finger moving left raises the scroll by the same amount, clamped to
                    // 0..mMenuWidth. Example: mLastX 300 and x 280 add 20.
                    int scrollX = getScrollX() + (int) (mLastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(mMenuWidth, scrollX)), 0);
                }
                mLastX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // Example: with mMenuWidth 140 the threshold is 70. A release at scroll 71
                    // expands the row; a release at 70 closes it.
                    if (getScrollX() > mMenuWidth / 2) {
                        smoothExpand();
                    } else {
                        smoothClose();
                    }
                    // Returning here skips super.onTouchEvent, so the end of a drag is not handled
                    // as a click on the row.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void smoothExpand() {
        // The row is recorded before it animates, so a down on another row during the animation
        // already closes this one.
        sExpandedView = this;
        smoothScrollTo(mMenuWidth);
    }

    private void smoothClose() {
        // The shared field is cleared only if it points here, so closing this row never forgets
        // another open row.
        if (sExpandedView == this) {
            sExpandedView = null;
        }
        smoothScrollTo(0);
    }

    private void smoothScrollTo(int x) {
        // Cancelling first stops two animators scrolling at once. The new one starts from the
        // current scroll, so reversing mid-way continues from where the old one stopped, over 200
        // ms.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(getScrollX(), x);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // 行被回收时复位，避免复用后仍处于展开状态
        if (sExpandedView == this) {
            sExpandedView = null;
        }
        // The animator is cancelled before the reset, so a running animation cannot scroll the row
        // open again afterwards.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        scrollTo(0, 0);
        super.onDetachedFromWindow();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Measure and layout cast each child's params to MarginLayoutParams. checkLayoutParams
        // makes other params pass through the converting overload below.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
