/*
 * Base adapter that keeps its items in a list and inflates the same layout for every row, leaving
 * binding to a subclass. The row count is the list size. setData replaces the list contents and
 * addAll appends to them, and both follow up with a full notifyDataSetChanged. The click listener
 * is only stored here for subclasses to use; LRecyclerViewAdapter passes its own listener in
 * through setOnItemClickListener.
 */
package com.common.ui.view.swiperecycler.swipe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.ui.view.swiperecycler.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 列表适配器基类：子类给出布局 getLayoutId() 并在 onBindItemHolder 中绑定数据。
 */
public abstract class ListBaseAdapter<T> extends RecyclerView.Adapter<SuperViewHolder> {

    protected Context mContext;
    private LayoutInflater mInflater;
    /**
     * getDataList hands out this same list, so changes made through it appear only after the
     * caller notifies the adapter.
     */
    protected List<T> mDataList = new ArrayList<>();
    protected OnItemClickListener mOnItemClickListener;

    public ListBaseAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public abstract int getLayoutId();

    public abstract void onBindItemHolder(SuperViewHolder holder, int position);

    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false: the parent only supplies layout params, and RecyclerView adds the
        // row itself.
        View itemView = mInflater.inflate(getLayoutId(), parent, false);
        return new SuperViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position) {
        onBindItemHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public List<T> getDataList() {
        return mDataList;
    }

    /**
     * 替换全部数据
     */
    public void setData(Collection<T> list) {
        mDataList.clear();
        // A null collection makes addAll throw NullPointerException after the old data has already
        // been cleared.
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 在末尾追加数据
     */
    public void addAll(Collection<T> list) {
        mDataList.addAll(list);
        notifyDataSetChanged();
    }
}
