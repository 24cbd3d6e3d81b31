package com.dordedor.jyw91.mem.ui.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordedor.jyw91.mem.R;
import com.common.ui.adapter.BaseRecyclerViewAdapter;
import com.common.ui.view.swiperecycler.interfaces.OnItemClickListener;
import com.common.ui.view.swiperecycler.recyclerview.LRecyclerViewAdapter;
import com.common.ui.view.swiperecycler.recyclerview.MeasureLRecyclerView;

/**
 * Search result section with a title, an embedded list and a "more" text, which each constructor
 * inflates from item_search_more_list into this LinearLayout. Callers set the title and pass in a
 * BaseRecyclerViewAdapter, which is wrapped in an LRecyclerViewAdapter together with the item
 * click listener. Callers also control the label, visibility and click handler of the "more" text.
 * Pull-to-refresh and load-more are both switched off, so the list shows only what the adapter
 * holds.
 */
public class GlobalSearchTypeView extends LinearLayout {
    Context mContext;
    TextView tvType;
    MeasureLRecyclerView mListView;
    TextView loadMore;

    public GlobalSearchTypeView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public GlobalSearchTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public GlobalSearchTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    /**
     * A null adapter is ignored and the previous adapter stays. Each call wraps the adapter in a
     * new LRecyclerViewAdapter.
     */
    public void setRecyclerAdapter(BaseRecyclerViewAdapter adpter, OnItemClickListener itemClickListener) {
        if (adpter != null) {
            LRecyclerViewAdapter typeViewAdapter = new LRecyclerViewAdapter(adpter);
            typeViewAdapter.setOnItemClickListener(itemClickListener);
            mListView.setAdapter(typeViewAdapter);
            mListView.setLoadMoreEnabled(false);//关闭加载更多
        }
    }

    /**
     * A null or empty title is ignored and the previous text stays.
     */
    public void setItemTitle(String str) {
        if (!TextUtils.isEmpty(str)) {
            tvType.setText(str);
        }

    }

    /**
     * loadMore is null only if the layout has no such id, and then these setters do nothing.
     */
    public void setMoreViewTxt(String str) {
        if (loadMore != null) {
            loadMore.setText(str);
        }
    }

    /**
     * Expects a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setMoreViewVisable(int visable) {
        if (loadMore != null) {
            loadMore.setVisibility(visable);
        }
    }

    public void setMoreViewOnclick(OnClickListener listener) {
        if (loadMore != null) {
            loadMore.setOnClickListener(listener);
        }
    }

    private void initView() {
        // Inflating with this view as root attaches the layout's children directly, which lets the
        // findViewById calls below find them.
        LayoutInflater.from(mContext).inflate(R.layout.item_search_more_list, this);
        tvType = (TextView) findViewById(R.id.item_search_more_list_tip);
        mListView = (MeasureLRecyclerView) findViewById(R.id.item_search_more_list_list);
        loadMore = (TextView) findViewById(R.id.item_search_more_list_more_tip);
        mListView.setLayoutManager(new LinearLayoutManager(mContext));
        mListView.setPullRefreshEnabled(false);//关闭下拉刷新

    }

}
