/*
 * A single no-argument callback fired when the list asks for its next page.
 */
package com.common.ui.view.swiperecycler.interfaces;

/**
 * 上拉加载更多回调
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
