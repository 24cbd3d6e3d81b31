/*
 * Keeps a ViewPager from losing horizontal swipes to a scrolling parent while still passing
 * vertical drags up to it. Each touch-down records the raw screen position and stops the parent
 * from intercepting. On every move, that permission is switched by how far the finger has
 * travelled on each axis against the system touch slop. Every event then goes on to the normal
 * ViewPager handling.
 */
package com.common.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 竖直滑动超过阈值时交给父容器处理，水平滑动时自己处理
 */
public class InterceptEnableViewPager extends ViewPager {
    private int downX;
    private int downY;
    private int mTouchSlop;

    public InterceptEnableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        ViewConfiguration configuration = ViewConfiguration.get(context);

        // 系统允许滑动的最小距离
        mTouchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Blocks parent interception from the start, so the gesture stays with the pager
                // until a move proves it vertical.
                getParent().requestDisallowInterceptTouchEvent(true);
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveY = (int) ev.getRawY();

                // Math.abs 取绝对值
                if (Math.abs(moveY - downY) > mTouchSlop) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }

                int moveX = (int) ev.getRawX();
                // This runs after the vertical test, so when both axes pass the slop the pager
                // keeps the gesture; with a slop of 16, a move 30 px down and 20 px across stays
                // here.
                if (Math.abs(moveX - downX) > mTouchSlop) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }

                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
