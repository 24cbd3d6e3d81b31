/*
 * Shows a paged list of chat notice messages of one type, read from a local chat database, with
 * pull-to-refresh, load-more, a search button and tap-to-mark-read. onCreate reads the type from
 * the launching intent, fetches the database interface, builds the list and loads the first page.
 * After that, the refresh and load-more listeners call refreshData and loadMoreData. Both fill the
 * shared mData list and keep currentPosition as the row offset for the next page.
 */
package com.dordedor.jyw91.mem.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordedor.jyw91.mem.R;
import com.dordedor.jyw91.mem.ui.adapter.ChatMessagesListRecyclerAdapter;
import com.common.constant.Constant;
import com.common.ui.activity.BaseActivity;
import com.common.ui.view.ToastShow;
import com.common.ui.view.swiperecycler.interfaces.OnItemClickListener;
import com.common.ui.view.swiperecycler.interfaces.OnLoadMoreListener;
import com.common.ui.view.swiperecycler.interfaces.OnRefreshListener;
import com.common.ui.view.swiperecycler.recyclerview.LRecyclerView;
import com.common.ui.view.swiperecycler.recyclerview.LRecyclerViewAdapter;
import com.common.utils.ActivityJump;
import com.hyphenate.easeui.elvora.ElvoRaChatConstants;
import com.hyphenate.easeui.elvora.bean.ElvoRaChatMessage;
import com.hyphenate.easeui.elvora.database.EMChatManager;
import com.hyphenate.easeui.elvora.database.IDBChatManage;

import java.util.ArrayList;

/**
 * 资讯列表页面
 */
public class ChatMessagesListActivity extends BaseActivity implements OnItemClickListener {

    @BindView(R.id.header_title)
    TextView mTitle;
    @BindView(R.id.header_right_iv)
    ImageView mHeaderRightIv;
    @BindView(R.id.news_list_list_view)
    LRecyclerView mNewsListView;


    private LRecyclerViewAdapter mAdapter;
    private ChatMessagesListRecyclerAdapter mNewsAdapter;

    /**
     * Single list shared with the adapters; refreshData fills it in place and loadMoreData appends
     * to it, so the adapters see changes after notifyDataSetChanged.
     */
    private ArrayList<ElvoRaChatMessage> mData = new ArrayList<>();

    /**
     * Row offset for the next load-more query; set to 15 after a full first page and raised by 15
     * after each full later page.
     */
    private int currentPosition = 0;

    /**
     * Message type from the "activityType" intent extra; -1 means it was absent.
     */
    private int mType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);
        ButterKnife.bind(this);
        mType = this.getIntent().getIntExtra("activityType", -1);
        // Without a type nothing else is set up: dbNoticeUtils, the adapters and the list
        // listeners stay unset, so only the toast appears.
        if (-1 == mType) {
            ToastShow.showShortCustomToast(ChatMessagesListActivity.this, R.string.unknow_error);
        } else {
            dbNoticeUtils = EMChatManager.queryInterface(
                    IDBChatManage.IChatMessageNotice.class, IDBChatManage.IChatMessageNotice.ID, ChatMessagesListActivity.this);
            // initView must run before refreshData, which uses mNewsAdapter and mAdapter.
            initBaseView();
            initView();
            refreshData();
        }
    }

    @OnClick({R.id.header_right_iv, R.id.header_left_iv})
    void doClick(View view) {

        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.header_left_iv:
                onBackPressed();
                break;
            case R.id.header_right_iv://搜索
                // Picks the search category from the message type; for any other type the bundle
                // stays empty and the search screen opens without a "searchType".
                switch (mType) {
                    case ElvoRaChatConstants.TYPE_QUESTIONNAIRE_NEWS:
                        bundle.putInt("searchType", Constant.SEARCH_TYPE.SEARCH_QUESTION_NEWS);
                        mTitle.setText(R.string.news_type_question_news);
                        break;
                    case ElvoRaChatConstants.TYPE_HEALTH_GUIDANCE:
                        bundle.putInt("searchType", Constant.SEARCH_TYPE.SEARCH_HEALTH_GUIDANCE);
                        mTitle.setText(R.string.news_type_health_guidance);
                        break;
                    default:
                        break;
                }
                ActivityJump.jumpActivity(mContext, SearchMoreActivity.class, bundle);
                break;
            default:
                break;
        }

    }

    private void initView() {
        mHeaderRightIv.setVisibility(View.VISIBLE);
        mHeaderRightIv.setImageResource(R.mipmap.header_right_search);

        mNewsListView.setLayoutManager(new LinearLayoutManager(mContext));
        mNewsAdapter = new ChatMessagesListRecyclerAdapter(mContext);
        mNewsAdapter.setOnItemClickListener(this);
        mNewsListView.setPullRefreshEnabled(true);
        mNewsAdapter.setData(mData);
        mAdapter = new LRecyclerViewAdapter(mNewsAdapter);
        mNewsListView.setAdapter(mAdapter);
        mNewsListView.setPullRefreshEnabled(true);
        mNewsListView.setNoMore(false);
        // Both listeners load synchronously, then tell the list the load finished with the page
        // size of 15 and redraw.
        mNewsListView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
                mNewsListView.refreshComplete(15);
                mAdapter.notifyDataSetChanged();
            }
        });
        mNewsListView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreData();
                mNewsListView.refreshComplete(15);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // Fetches the first page of up to 15 rows for mType into mData. Exactly 15 rows means more
        // may exist, so load-more is enabled and the next query starts at offset 15. A shorter or
        // empty result disables it.
        if (null != dbNoticeUtils) {
            dbNoticeUtils.queryBySessionIdDontUpdateUnreadGroupAppID(mType, 0L, "",
                    15, mData);
            if (null == mData || mData.size() <= 0) {
                mNewsListView.setLoadMoreEnabled(false);
            } else {
                mNewsAdapter.setData(mData);
                mAdapter.notifyDataSetChanged();
                if (mData.size() == 15) {
                    currentPosition = 15;
                    mNewsListView.setLoadMoreEnabled(true);
                } else {
                    mNewsListView.setLoadMoreEnabled(false);
                }
            }
        }
    }

    /**
     * Database access for notices; null when onCreate found no type, which each data method checks
     * before use.
     */
    public IDBChatManage.IChatMessageNotice dbNoticeUtils;

    /**
     * 加载更多
     */
    private void loadMoreData() {
        if (null != dbNoticeUtils) {
            // Asks for up to 15 rows starting at currentPosition, then appends them to mData.
            ArrayList<ElvoRaChatMessage> more = new ArrayList<>();
            dbNoticeUtils.queryBySessionIdDontUpdateUnreadGroupAppIDMore(mType, 0L,
                    "", currentPosition, 15, more);
            if (more.size() <= 0) {
                mNewsListView.setLoadMoreEnabled(false);
            } else {
                mData.addAll(more);
                mNewsAdapter.setData(mData);
                mAdapter.notifyDataSetChanged();
                // A full page of 15 moves the offset forward, e.g. from 15 to 30; a short page
                // means the end is reached.
                if (more.size() == 15) {
                    currentPosition += 15;
                } else {
                    mNewsListView.setLoadMoreEnabled(false);
                }
            }
        }
    }

    @Override
    public void onItemClick(View view, int position, Object o) {
        // Guards against an out-of-range position and against null entries.
        if (null != mData && mData.size() > position && null != mData.get(position)) {
            ElvoRaChatMessage newsList = mData.get(position);
            if (null != dbNoticeUtils) {
                // Marks the message read both in the database and in memory, so the redrawn row
                // shows no unread count without a reload.
                dbNoticeUtils.updateReadStatus(mType, newsList.getAppId(), newsList.getTaskCode());
                newsList.setUnread(1);
                newsList.setUnreadNum(0);
                mAdapter.notifyDataSetChanged();
            }
            if (!TextUtils.isEmpty(newsList.getBuzzData())) {
            }
        }
    }
}
