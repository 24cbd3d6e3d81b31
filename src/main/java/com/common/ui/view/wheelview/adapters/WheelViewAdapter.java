package com.common.ui.view.wheelview.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 滚轮的 adapter代理
 */
public interface WheelViewAdapter {
    /**
     * 获取指定位置的view，可复用已有的view
     */
    public View getItem(int index, View cachedView, ViewGroup parent);

    /**
     * 获取当前数据的数量
     */
    public int getItemsCount();

    /**
     * 获取一个空的数据View
     */
    public View getEmptyItem(View cachedView, ViewGroup parent);

    /**
     * 注册一个观察者
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer
     * @param observer the observer to unregister
     */
    void unregisterDataSetObserver(DataSetObserver observer);

}
