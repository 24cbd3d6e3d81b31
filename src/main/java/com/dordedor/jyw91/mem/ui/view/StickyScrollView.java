package com.dordedor.jyw91.mem.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.util.ArrayList;

/**
 * A ScrollView that reports its scroll position and pins a child while it is scrolled past. Any
 * descendant tagged "sticky" (android:tag="sticky") is drawn at the stick top, the offset set with
 * setStickTop, once its own top has scrolled above that line; the last one passed wins.
 */
public class StickyScrollView extends ScrollView {

    public static final String STICKY_TAG = "sticky";

    private OnScrollChangedListener mOnScrollListener;
    /**
     * Distance from the top of this view at which a sticky child is pinned, in px.
     */
    private int mStickTop = 0;
    private final ArrayList<View> mStickyViews = new ArrayList<>();
    /**
     * The sticky child pinned now, or null.
     */
    private View mCurrentStickyView;

    public StickyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollChangedListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }

    public void setStickTop(int stickTop) {
        mStickTop = stickTop;
        updateStickyView();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        mStickyViews.clear();
        if (getChildCount() > 0) {
            collectStickyViews(getChildAt(0));
        }
        updateStickyView();
    }

    private void collectStickyViews(View view) {
        if (STICKY_TAG.equals(view.getTag())) {
            mStickyViews.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectStickyViews(group.getChildAt(i));
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateStickyView();
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    private void updateStickyView() {
        View sticky = null;
        for (View view : mStickyViews) {
            if (view.getVisibility() == View.VISIBLE && getTopInScroll(view) - getScrollY() < mStickTop) {
                sticky = view;
            }
        }
        if (sticky != mCurrentStickyView) {
            mCurrentStickyView = sticky;
            invalidate();
        }
    }

    /**
     * The view's top within the scrolled content.
     */
    private int getTopInScroll(View view) {
        int top = view.getTop();
        for (Object parent = view.getParent(); parent instanceof View && parent != this; parent = ((View) parent).getParent()) {
            top += ((View) parent).getTop();
        }
        return top;
    }

    private int getLeftInScroll(View view) {
        int left = view.getLeft();
        for (Object parent = view.getParent(); parent instanceof View && parent != this; parent = ((View) parent).getParent()) {
            left += ((View) parent).getLeft();
        }
        return left;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mCurrentStickyView != null) {
            // Drawn over the content, at the stick top of the visible area.
            canvas.save();
            canvas.translate(getLeftInScroll(mCurrentStickyView), getScrollY() + mStickTop);
            canvas.clipRect(0, 0, mCurrentStickyView.getWidth(), mCurrentStickyView.getHeight());
            mCurrentStickyView.draw(canvas);
            canvas.restore();
        }
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
