/*
 * Wraps any adapter in LRecyclerViewAdapter and gives it a RefreshHeader and a LoadingFooter
 * according to the two enable flags. At the top of the list, touch moves resize the header, and
 * releasing past its threshold sets mRefreshing and calls onRefresh. When scrolling settles with
 * the last data row visible, mLoadingData is set and onLoadMore is called. mRefreshing,
 * mLoadingData and mNoMore gate both callbacks; refreshComplete and setNoMore clear them.
 */
package com.common.ui.view.swiperecycler.recyclerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.common.ui.view.swiperecycler.interfaces.OnLoadMoreListener;
import com.common.ui.view.swiperecycler.interfaces.OnRefreshListener;
import com.common.ui.view.swiperecycler.view.LoadingFooter;

/**
 * 支持下拉刷新和滑到底部加载更多的 RecyclerView，需配合 LRecyclerViewAdapter 使用。
 * <p>
 * 下拉超过刷新头高度后松手，进入刷新状态并回调一次 onRefresh；滚动停止时最后一项可见，则进入加载状态并回调一次
 * onLoadMore。两者都要等 refreshComplete 后才会再次回调。setNoMore(true) 后不再加载更多。
 */
public class LRecyclerView extends RecyclerView {

    /**
     * Finger travel is halved before resizing the header: a 30px drag grows it by 15px.
     */
    private static final float DRAG_RATE = 2.0f;

    private boolean mPullRefreshEnabled = true;
    private boolean mLoadMoreEnabled = true;
    private boolean mRefreshing = false;
    private boolean mLoadingData = false;
    private boolean mNoMore = false;
    /**
     * refreshComplete 传入的每页条数；列表项不足一页时说明已没有更多数据，不再加载（空列表也不加载）。
     */
    private int mPageSize = 0;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private LScrollListener mLScrollListener;

    private LRecyclerViewAdapter mWrapAdapter;
    private final RefreshHeader mRefreshHeader;
    private final LoadingFooter mLoadMoreFooter;

    /**
     * -1 means there is no reference point yet; the next event sets one.
     */
    private float mLastY = -1;
    /**
     * Last reported scroll direction: 1 when content moves up, -1 when it moves down, 0 before
     * any.
     */
    private int mLastScrollDirection = 0;

    public LRecyclerView(Context context) {
        this(context, null);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRefreshHeader = new RefreshHeader(context);
        mLoadMoreFooter = new LoadingFooter(context);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // An LRecyclerViewAdapter, or null, is used as given; any other adapter is wrapped so the
        // header and footer can be inserted.
        if (adapter == null || adapter instanceof LRecyclerViewAdapter) {
            mWrapAdapter = (LRecyclerViewAdapter) adapter;
        } else {
            mWrapAdapter = new LRecyclerViewAdapter(adapter);
        }
        // The header and footer are installed before the adapter reaches RecyclerView.
        updateFixedViews();
        super.setAdapter(mWrapAdapter);
    }

    private void updateFixedViews() {
        if (mWrapAdapter != null) {
            // Passing null removes the header or footer when its feature is off.
            mWrapAdapter.setRefreshHeader(mPullRefreshEnabled ? mRefreshHeader : null);
            mWrapAdapter.setLoadMoreFooter(mLoadMoreEnabled ? mLoadMoreFooter : null);
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    public void setPullRefreshEnabled(boolean enabled) {
        if (mPullRefreshEnabled != enabled) {
            mPullRefreshEnabled = enabled;
            updateFixedViews();
        }
    }

    public void setLoadMoreEnabled(boolean enabled) {
        if (mLoadMoreEnabled != enabled) {
            mLoadMoreEnabled = enabled;
            if (!enabled) {
                // Clears a pending load so that re-enabling later does not stay blocked.
                mLoadingData = false;
            }
            updateFixedViews();
        }
    }

    /**
     * true：已无更多数据，尾部显示到底提示，不再回调 onLoadMore；false：恢复可加载状态。
     */
    public void setNoMore(boolean noMore) {
        // Ends any load in progress, so with noMore false the next idle scroll may load again.
        mLoadingData = false;
        mNoMore = noMore;
        mLoadMoreFooter.setState(noMore ? LoadingFooter.State.TheEnd : LoadingFooter.State.Normal);
    }

    /**
     * 结束刷新或加载状态。刷新结束时同时清除“没有更多”状态。
     *
     * @param pageSize 每页条数
     */
    public void refreshComplete(int pageSize) {
        // Stored on every call, so the latest page size decides whether a short list may load
        // more.
        mPageSize = pageSize;
        if (mRefreshing) {
            mRefreshing = false;
            // A new refresh restarts the data, so the end marker is dropped.
            mNoMore = false;
            mRefreshHeader.refreshComplete();
        }
        mLoadingData = false;
        // Leaves the end footer in place when the list is already marked as having no more.
        if (!mNoMore) {
            mLoadMoreFooter.setState(LoadingFooter.State.Normal);
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setLScrollListener(LScrollListener listener) {
        mLScrollListener = listener;
    }

    /**
     * 刷新头已放进列表且正显示在顶部
     */
    private boolean isOnTop() {
        // A header top at or below the top padding means the list is scrolled to its very start.
        return mRefreshHeader.getParent() != null && mRefreshHeader.getTop() >= getPaddingTop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) {
            // Sets a reference point when the down event was not seen here, for example when a
            // child handled it.
            mLastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Only when not already refreshing and at the top: a downward move grows the
                // header, and an upward move shrinks it back first.
                if (mPullRefreshEnabled && !mRefreshing && isOnTop()) {
                    mRefreshHeader.onMove(deltaY / DRAG_RATE);
                    if (mRefreshHeader.getVisibleHeight() > 0) {
                        // Skips RecyclerView's own handling while the header shows, so the list
                        // does not scroll at the same time.
                        return false;
                    }
                }
                break;
            default:
                // Up, cancel and every other action that is not a move end the drag and reset the
                // reference point.
                mLastY = -1;
                // releaseAction animates the header either to its resting height or back to 0, and
                // returns true only when it switches into refreshing.
                if (mPullRefreshEnabled && !mRefreshing && isOnTop() && mRefreshHeader.releaseAction()) {
                    mRefreshing = true;
                    if (mRefreshListener != null) {
                        // Called once; mRefreshing stops another release from starting a second
                        // refresh until refreshComplete.
                        mRefreshListener.onRefresh();
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (mLScrollListener != null) {
            mLScrollListener.onScrolled(dx, dy);
            // Sign of dy. Calls with zero distance never change the stored direction.
            int direction = dy > 0 ? 1 : dy < 0 ? -1 : 0;
            if (direction != 0 && direction != mLastScrollDirection) {
                mLastScrollDirection = direction;
                if (direction > 0) {
                    mLScrollListener.onScrollUp();
                } else {
                    mLScrollListener.onScrollDown();
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (mLScrollListener != null) {
            mLScrollListener.onScrollStateChanged(state);
        }
        // Checks only once scrolling has settled, and not while a refresh or load is running,
        // after the end was reached, or when the listener or adapter is missing.
        if (state != SCROLL_STATE_IDLE || mLoadMoreListener == null || !mLoadMoreEnabled
                || mRefreshing || mLoadingData || mNoMore || mWrapAdapter == null) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        // Counts data rows only, without the header and footer.
        int innerCount = mWrapAdapter.getInnerAdapter().getItemCount();
        // Short lists stop here: with pageSize 10 and 7 rows there is no next page, and with
        // pageSize 0 a single row is enough.
        if (layoutManager == null || layoutManager.getChildCount() == 0 || innerCount < Math.max(1, mPageSize)) {
            return;
        }
        // 最后一条数据已显示（尾部在未加载时高度为 0，不以它为准）
        if (findLastVisibleItemPosition(layoutManager) >= mWrapAdapter.getHeadersCount() + innerCount - 1) {
            // Example: with getHeadersCount() returning 1 and 20 rows, the last data row is at
            // adapter position 20, so loading starts once position 20 or later is visible.
            mLoadingData = true;
            mLoadMoreFooter.setState(LoadingFooter.State.Loading);
            // Not called again until refreshComplete or setNoMore clears mLoadingData.
            mLoadMoreListener.onLoadMore();
        }
    }

    private int findLastVisibleItemPosition(LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            // GridLayoutManager 也是 LinearLayoutManager
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // Passing null lets the manager allocate the array, one entry per span; the largest
            // entry is the furthest row shown.
            int[] positions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            int max = positions[0];
            for (int value : positions) {
                max = Math.max(max, value);
            }
            return max;
        }
        // Other layout managers give NO_POSITION (-1), which never reaches the last row, since
        // innerCount is at least 1 by this point.
        return NO_POSITION;
    }

    /**
     * 滚动监听：onScrollUp 为内容向上滚（手指上滑），onScrollDown 相反，只在方向改变时回调。
     */
    public interface LScrollListener {
        void onScrollUp();

        void onScrollDown();

        void onScrolled(int distanceX, int distanceY);

        void onScrollStateChanged(int state);
    }

    /**
     * 下拉刷新头：高度随下拉变化，超过 mMeasuredHeight 后松手即进入刷新。
     */
    static class RefreshHeader extends LinearLayout {
        static final int STATE_NORMAL = 0;
        static final int STATE_RELEASE_TO_REFRESH = 1;
        static final int STATE_REFRESHING = 2;
        static final int STATE_DONE = 3;

        private int mState = STATE_NORMAL;
        /**
         * A 60dp threshold: pulling beyond it arms the refresh, and the header rests at this
         * height while refreshing.
         */
        private final int mMeasuredHeight;
        private final TextView mStatusTv;
        private final ProgressBar mProgressBar;

        RefreshHeader(Context context) {
            super(context);
            mMeasuredHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            mProgressBar.setVisibility(GONE);
            mStatusTv = new TextView(context);
            mStatusTv.setPadding(mMeasuredHeight / 6, 0, 0, 0);
            addView(mProgressBar);
            addView(mStatusTv);
            // Starts at height 0, so the header takes no space until it is pulled.
            setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
            setState(STATE_NORMAL);
        }

        void setState(int state) {
            mState = state;
            // The spinner shows only while refreshing.
            mProgressBar.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
            switch (state) {
                case STATE_RELEASE_TO_REFRESH:
                    mStatusTv.setText("释放立即刷新");
                    break;
                case STATE_REFRESHING:
                    mStatusTv.setText("正在刷新...");
                    break;
                case STATE_DONE:
                    mStatusTv.setText("刷新完成");
                    break;
                default:
                    mStatusTv.setText("下拉刷新");
                    break;
            }
        }

        int getVisibleHeight() {
            // The visible height is the layout height itself, not a measured value.
            return getLayoutParams().height;
        }

        void setVisibleHeight(int height) {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) getLayoutParams();
            // Never below 0.
            lp.height = Math.max(0, height);
            setLayoutParams(lp);
        }

        void onMove(float delta) {
            // Starts growing only on a downward move; once visible, upward moves shrink it.
            if (getVisibleHeight() > 0 || delta > 0) {
                setVisibleHeight(getVisibleHeight() + (int) delta);
                // Only NORMAL and RELEASE_TO_REFRESH switch with height. REFRESHING and DONE are
                // left to releaseAction and the closing animation.
                if (mState <= STATE_RELEASE_TO_REFRESH) {
                    setState(getVisibleHeight() > mMeasuredHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
                }
            }
        }

        /**
         * 松手：超过高度则进入刷新并返回 true，否则收起。
         */
        boolean releaseAction() {
            boolean startRefresh = false;
            // Needs strictly more than the threshold; at exactly 60dp the header just collapses.
            if (getVisibleHeight() > mMeasuredHeight && mState < STATE_REFRESHING) {
                setState(STATE_REFRESHING);
                startRefresh = true;
            }
            // Settles at the threshold height while refreshing, and collapses to 0 otherwise.
            smoothScrollTo(mState == STATE_REFRESHING ? mMeasuredHeight : 0);
            return startRefresh;
        }

        void refreshComplete() {
            // Shows the done text, then collapses.
            setState(STATE_DONE);
            smoothScrollTo(0);
        }

        private void smoothScrollTo(final int destHeight) {
            // A new animator on each call, running 300ms from the current height to the target.
            ValueAnimator animator = ValueAnimator.ofInt(getVisibleHeight(), destHeight);
            animator.setDuration(300);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setVisibleHeight((Integer) animation.getAnimatedValue());
                    // Returns to NORMAL only when the collapse after refreshComplete reaches 0, so
                    // the next pull starts from the normal text.
                    if (destHeight == 0 && getVisibleHeight() == 0 && mState == STATE_DONE) {
                        setState(STATE_NORMAL);
                    }
                }
            });
            animator.start();
        }
    }
}
