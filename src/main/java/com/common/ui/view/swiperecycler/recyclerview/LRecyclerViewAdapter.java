/*
 * Wraps an inner adapter so one RecyclerView shows an optional refresh header, then the inner
 * items, then the added footers, then an optional load-more footer. A wrapper position maps to an
 * inner position by subtracting the header count. View types in a reserved range pick out the
 * fixed Views, and every other type goes to the inner adapter. Changes reported by the inner
 * adapter come back as a full refresh, through an observer that is registered only while the
 * wrapper is attached. Item clicks are wired in onBindViewHolder and report positions relative to
 * the inner list.
 */
package com.common.ui.view.swiperecycler.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.common.ui.view.swiperecycler.interfaces.OnItemClickListener;
import com.common.ui.view.swiperecycler.swipe.ListBaseAdapter;

import java.util.ArrayList;

/**
 * 包装内部适配器：[下拉刷新头] + 内部列表项 + addFooterView 添加的尾部 + [加载更多尾部]。
 * 刷新头和加载更多尾部由 LRecyclerView 按其开关放入。点击回调报告的是内部列表中的位置。
 */
public class LRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Inner view types must stay clear of 10000, 10001 and 10002 plus any footer index.
     * onCreateViewHolder checks these values before it delegates, so a clashing inner type would
     * get a fixed holder.
     */
    private static final int TYPE_REFRESH_HEADER = 10000;
    private static final int TYPE_LOAD_MORE_FOOTER = 10001;
    /**
     * A footer's type is this base plus its index in mFooterViews. For example, the third footer
     * added (index 2) gets 10004.
     */
    private static final int TYPE_FOOTER_BASE = 10002;

    private final RecyclerView.Adapter mInnerAdapter;
    private View mRefreshHeader;
    private View mLoadMoreFooter;
    private final ArrayList<View> mFooterViews = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    /**
     * Every inner change, ranged or not, becomes notifyDataSetChanged. Inner ranges are therefore
     * never forwarded unshifted by the header offset.
     */
    private final RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyDataSetChanged();
        }
    };

    public LRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        mInnerAdapter = innerAdapter;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The observer is tied to the attached period. Inner notifications sent while the wrapper
        // is not attached are not forwarded.
        mInnerAdapter.registerAdapterDataObserver(mDataObserver);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        mInnerAdapter.unregisterAdapterDataObserver(mDataObserver);
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return mInnerAdapter;
    }

    /**
     * 列表项点击。ListBaseAdapter 的行（如可侧滑删除的行）由子控件自己回调，
     * 所以监听也交给它，删除按钮的点击同样能到达这里设置的监听。
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        // The wrapper keeps the listener too, and onBindViewHolder sets it on every inner row.
        mOnItemClickListener = listener;
        if (mInnerAdapter instanceof ListBaseAdapter) {
            ((ListBaseAdapter) mInnerAdapter).setOnItemClickListener(listener);
        }
    }

    public void addFooterView(View view) {
        mFooterViews.add(view);
        notifyDataSetChanged();
    }

    void setRefreshHeader(View header) {
        mRefreshHeader = header;
    }

    void setLoadMoreFooter(View footer) {
        mLoadMoreFooter = footer;
    }

    /**
     * Only the refresh header counts here. Added footers and the load-more footer are counted in
     * getItemCount instead.
     */
    public int getHeadersCount() {
        return mRefreshHeader != null ? 1 : 0;
    }

    /**
     * position 是否落在内部列表项上（而非刷新头或尾部）
     */
    public boolean isInnerPosition(int position) {
        // Example: with a header and 5 inner items, positions 1 to 5 are inner (adjusted 0 to 4).
        // Position 0 and positions 6 and up are not. A negative position such as -1 also gives
        // false.
        int adjPosition = position - getHeadersCount();
        return adjPosition >= 0 && adjPosition < mInnerAdapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        // Example: a header, 5 items, 2 added footers and a load-more footer give 1 + 5 + 2 + 1 =
        // 9.
        return getHeadersCount() + mInnerAdapter.getItemCount() + mFooterViews.size() + (mLoadMoreFooter != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeadersCount()) {
            return TYPE_REFRESH_HEADER;
        }
        int adjPosition = position - getHeadersCount();
        if (adjPosition < mInnerAdapter.getItemCount()) {
            return mInnerAdapter.getItemViewType(adjPosition);
        }
        // Continuing that example, positions 6 and 7 give footer indexes 0 and 1, and position 8
        // falls through to the load-more type.
        int footerIndex = adjPosition - mInnerAdapter.getItemCount();
        if (footerIndex < mFooterViews.size()) {
            return TYPE_FOOTER_BASE + footerIndex;
        }
        return TYPE_LOAD_MORE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_REFRESH_HEADER) {
            return new FixedViewHolder(mRefreshHeader);
        } else if (viewType == TYPE_LOAD_MORE_FOOTER) {
            return new FixedViewHolder(mLoadMoreFooter);
        } else if (viewType >= TYPE_FOOTER_BASE && viewType - TYPE_FOOTER_BASE < mFooterViews.size()) {
            return new FixedViewHolder(mFooterViews.get(viewType - TYPE_FOOTER_BASE));
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Header and footer rows show their stored Views as given and need no binding.
        if (!isInnerPosition(position)) {
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, position - getHeadersCount());
        if (mOnItemClickListener != null) {
            // A new listener on each bind replaces any listener already on itemView, including one
            // the inner adapter just set. The position is read at click time, so a row that has
            // moved reports where it is now. A pending position of -1 gives a negative value and
            // is dropped.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adjPosition = holder.getAdapterPosition() - getHeadersCount();
                    if (adjPosition >= 0) {
                        mOnItemClickListener.onItemClick(v, adjPosition, null);
                    }
                }
            });
        }
    }

    /**
     * Holder for the refresh header, added footers and load-more footer; it adds nothing to the
     * base ViewHolder.
     */
    private static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }
}
