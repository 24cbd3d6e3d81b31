/*
 * Supplies tags to a TagFlowLayout. It holds the item list and builds one View per position
 * through the abstract getView. The layout registers as the adapter's single listener, so a call
 * to notifyDataChanged makes the layout rebuild every tag.
 */
package com.common.ui.view.tagflow;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * TagFlowLayout 的适配器：每项由 getView 生成一个标签
 */
public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;
    private OnDataChangedListener mOnDataChangedListener;

    public TagAdapter(List<T> datas) {
        // A null list is replaced by an empty one, so getCount returns 0 instead of failing.
        mTagDatas = datas != null ? datas : new ArrayList<T>();
    }

    /**
     * Only one listener is kept, and a later call replaces the earlier one.
     */
    void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    public int getCount() {
        return mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    /**
     * 数据变化后调用，所在的 TagFlowLayout 重建全部标签
     */
    public void notifyDataChanged() {
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    interface OnDataChangedListener {
        void onChanged();
    }
}
