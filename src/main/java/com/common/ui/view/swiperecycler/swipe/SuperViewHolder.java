/*
 * ViewHolder that finds each child View by id once and keeps it in a SparseArray keyed by id, so a
 * reused row skips findViewById on later binds.
 */
package com.common.ui.view.swiperecycler.swipe;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * 缓存 findViewById 结果的 ViewHolder
 */
public class SuperViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();

    public SuperViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        View view = mViews.get(id);
        // An id that is not in the row gives null. That null is stored but reads as a miss, so the
        // lookup runs again on the next call. Asking for the wrong View type fails with
        // ClassCastException in the caller.
        if (view == null) {
            view = itemView.findViewById(id);
            mViews.put(id, view);
        }
        return (V) view;
    }
}
