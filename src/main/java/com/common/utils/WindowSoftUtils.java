/*
 * Keeps an activity's content above the soft keyboard. assistActivity adds a global layout
 * listener to the first child of the content frame. On each layout pass, the listener compares the
 * bottom of the visible window with the last value seen, and sets the child's height to that
 * bottom or back to match parent. The child is looked up once in the constructor, so this must be
 * called after setContentView. The object is kept alive only by its listener.
 */
package com.common.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 全屏（透明状态栏）时 adjustResize 不起作用：监听可见区域，软键盘弹出时把内容区的高度
 * 缩到键盘上沿，收起时还原。
 */
public class WindowSoftUtils {

    private final View mChildOfContent;
    private final FrameLayout.LayoutParams mLayoutParams;
    private int mUsableHeightPrevious;

    public static void assistActivity(Activity activity) {
        new WindowSoftUtils(activity);
    }

    private WindowSoftUtils(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resizeChildOfContent();
            }
        });
    }

    private void resizeChildOfContent() {
        Rect rect = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(rect);
        int usableHeight = rect.bottom;
        // Unchanged values are skipped because requestLayout causes another global layout; without
        // the check, every pass would request one more layout.
        if (usableHeight != mUsableHeightPrevious) {
            int fullHeight = mChildOfContent.getRootView().getHeight();
            // 被遮住的高度超过四分之一屏时认为软键盘弹出
            if (fullHeight - usableHeight > fullHeight / 4) {
                // Example: with a 1920-pixel root and a visible frame ending at 1100, 820 pixels
                // are hidden, which is more than 480, so the child is cut to 1100 pixels.
                mLayoutParams.height = usableHeight;
            } else {
                mLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            }
            mChildOfContent.requestLayout();
            mUsableHeightPrevious = usableHeight;
        }
    }
}
