/*
 * A single no-argument callback fired when a pull-to-refresh starts.
 */
package com.common.ui.view.swiperecycler.interfaces;

/**
 * 下拉刷新回调
 */
public interface OnRefreshListener {
    void onRefresh();
}
