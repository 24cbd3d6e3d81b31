/*
 * Lists system-tip notices from the local chat database in a pull-to-refresh list that loads 15 at
 * a time. onCreate binds the views, sets up adapters and list listeners in initView, obtains the
 * notice and session database interfaces, then loads the first page with refreshData. refreshData
 * and loadMoreData fill the shared mData list, with currentPosition as the offset of the next
 * page, and turn load-more off once a page comes back short. Tapping an item marks an unread
 * notice read and opens a Cordova page chosen by the message subtype.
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
import com.dordedor.jyw91.mem.chat.business.FeedBackBean;
import com.dordedor.jyw91.mem.ui.adapter.SystemTipRecyclerAdapter;
import com.common.constant.Constant;
import com.common.ui.activity.BaseActivity;
import com.common.ui.view.ToastShow;
import com.common.ui.view.swiperecycler.interfaces.OnItemClickListener;
import com.common.ui.view.swiperecycler.interfaces.OnLoadMoreListener;
import com.common.ui.view.swiperecycler.interfaces.OnRefreshListener;
import com.common.ui.view.swiperecycler.recyclerview.LRecyclerView;
import com.common.ui.view.swiperecycler.recyclerview.LRecyclerViewAdapter;
import com.common.utils.ActivityJump;
import com.common.utils.GsonParse;
import com.hyphenate.easeui.elvora.ElvoRaChatConstants;
import com.hyphenate.easeui.elvora.bean.ElvoRaChatMessage;
import com.hyphenate.easeui.elvora.database.EMChatManager;
import com.hyphenate.easeui.elvora.database.IDBChatManage;

import java.util.ArrayList;

/**
 * Description : 消息中心系统提示界面<br>
 * Remark :<br>
 */

public class SystemTipActivity extends BaseActivity implements OnItemClickListener {

    @BindView(R.id.system_tip_list_view)LRecyclerView mSystemTipListView;
    /**
     * Backing list shared with the adapter; refreshData hands it to the database query as the
     * output list, and loadMoreData appends to it.
     */
    private ArrayList<ElvoRaChatMessage> mData = new ArrayList<>();
    private SystemTipRecyclerAdapter mSystemTipAdapter;
    /**
     * Wraps mSystemTipAdapter for LRecyclerView; data changes are announced through this wrapper.
     */
    private LRecyclerViewAdapter mAdapter;

    @BindView(R.id.header_title) TextView mTitle;
    @BindView(R.id.header_right_iv)ImageView mHeaderRightIv;
    /**
     * Offset of the next page; after a full first page it is 15, and each further full page moves
     * it by 15, so 15 becomes 30.
     */
    private int currentPosition=0;
    /**
     * Set in onCreate after initView; while null, the load and click paths skip their database
     * work.
     */
    public IDBChatManage.IChatMessageSession dbSessionUtils;
    public IDBChatManage.IChatMessageNotice  dbNoticeUtils;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_tip);
        ButterKnife.bind(this);
        initBaseView();
        initView();

        // Looked up before refreshData, which returns without loading anything while dbNoticeUtils
        // is null.
        dbNoticeUtils = EMChatManager.queryInterface(IDBChatManage.IChatMessageNotice.class,
                IDBChatManage.IChatMessageNotice.ID, getApplicationContext());
        dbSessionUtils = EMChatManager.queryInterface(IDBChatManage.IChatMessageSession.class,
                IDBChatManage.IChatMessageSession.ID, getApplicationContext());

        refreshData();
    }

    @OnClick({R.id.header_left_iv,R.id.header_right_iv})
    void doClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.header_left_iv:
                onBackPressed();
                break;
            case R.id.header_right_iv:

                // Opens the search screen restricted to system tips.
                bundle.putInt("searchType", Constant.SEARCH_TYPE.SEARCH_SYSETEM_TIP);
                ActivityJump.jumpActivity(mContext, SearchMoreActivity.class,bundle);
                break;
            default:break;
        }
    }

    private void initView() {

        mTitle.setText(R.string.news_type_system_tip);

        mHeaderRightIv.setVisibility(View.VISIBLE);
        mHeaderRightIv.setImageResource(R.mipmap.header_right_search);



        mSystemTipListView.setLayoutManager(new LinearLayoutManager(mContext));
        mSystemTipAdapter = new SystemTipRecyclerAdapter(mContext);
        mSystemTipAdapter.setOnItemClickListener(this);
        mSystemTipListView.setPullRefreshEnabled(true);
        mSystemTipAdapter.setData(mData);
        mAdapter=new LRecyclerViewAdapter(mSystemTipAdapter);
        mSystemTipListView.setAdapter(mAdapter);
        mSystemTipListView.setPullRefreshEnabled(true);
        // Load-more starts enabled here; refreshData then turns it on or off from the size of the
        // first page.
        mSystemTipListView.setNoMore(false);
        mSystemTipListView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // loadMoreData fills the list before it returns, so the footer can be reset right
                // after it.
                loadMoreData();
                mSystemTipListView.refreshComplete(15);
            }
        });

        mSystemTipListView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
                mSystemTipListView.refreshComplete(15);
            }
        });
    }

    /**
     * Reads the first 15 system-tip notices into mData. Exactly 15 rows means more may exist, so
     * currentPosition becomes 15 and load-more is enabled; fewer, for example 9, or none disables
     * load-more.
     */
    private void refreshData(){
        if (dbNoticeUtils!=null) {
            dbNoticeUtils.queryBySessionIdDontUpdateUnread(ElvoRaChatConstants.TYPE_SYSTEM_TIP, 0L, "", 15, mData);
            if (mData != null && mData.size() > 0) {
                mSystemTipAdapter.setData(mData);
                mAdapter.notifyDataSetChanged();
                if (mData.size() == 15) {
                    currentPosition = 15;
                    mSystemTipListView.setLoadMoreEnabled(true);
                } else {

                    mSystemTipListView.setLoadMoreEnabled(false);
                }
            } else {

                mSystemTipListView.setLoadMoreEnabled(false);
            }
        }
    }

    /**
     * Fetches the next page from currentPosition into a fresh list and appends it to mData. A full
     * page of 15 moves the offset on by 15; a short or empty page disables load-more and leaves
     * the offset as it was.
     */
    private void loadMoreData(){
        if (dbNoticeUtils!=null) {
            ArrayList<ElvoRaChatMessage> more = new ArrayList<>();
            dbNoticeUtils.queryMoreBySessionId(ElvoRaChatConstants.TYPE_SYSTEM_TIP, 0L, "", currentPosition, 15, more);
            if (more.size() > 0) {
                mData.addAll(more);
                mSystemTipAdapter.setData(mData);
                mAdapter.notifyDataSetChanged();
                if (more.size() == 15) {
                    currentPosition += 15;
                } else {

                    mSystemTipListView.setLoadMoreEnabled(false);
                }
            } else {

                mSystemTipListView.setLoadMoreEnabled(false);
            }
        }
    }

    @Override
    public void onItemClick(View viewItem, int position, Object object) {
        Bundle bundle = new Bundle();
        // The size and null checks skip a position that falls outside mData.
        if (mData != null && mData.size() > position && mData.get(position) != null) {
            ElvoRaChatMessage msg = mData.get(position);

            // An unread notice is marked read in both tables and in memory, and the list redrawn.
            if (dbNoticeUtils != null && ElvoRaChatConstants.IS_UNREAD==msg.getUnread() && dbSessionUtils != null) {
                dbNoticeUtils.updateReadStatusByMessage(msg);
                dbSessionUtils.updateReadStatusByMessage(msg);
                msg.setUnread(ElvoRaChatConstants.IS_READ);
                msg.setUnreadNum(0);
                mAdapter.notifyDataSetChanged();
            }
            // The circuit subtype opens a Cordova page by app id; the feedback subtype parses
            // buzzData into a FeedBackBean and opens the leave-message page by problem id,
            // toasting data_error when buzzData is empty or the bean or its problem id is null;
            // any other subtype only gets the read marking above.
            switch (msg.getSubtype()) {
                case ElvoRaChatConstants.SUBTYPE_SERIOUS_ILLNESS_CIRCUIT:{
                    bundle.putString("cordovaUrl","file:///android_asset/www/index.html#/dovrouterview/circuit/" + msg.getAppId());
                    ActivityJump.jumpActivity(this, ElvoRaCordovaActivity.class, bundle);break;
                }
                case ElvoRaChatConstants.SUBTYPE_FACK_BACK:{
                    if (!TextUtils.isEmpty(msg.getBuzzData())) {
                        FeedBackBean feedBackBean = GsonParse.fromJson(msg.getBuzzData(), FeedBackBean.class);
                        if (feedBackBean!=null&&feedBackBean.getProblemId()!=null){
                            bundle.putString("cordovaUrl", "file:///android_asset/www/index.html#/leaveMessage/" + feedBackBean.getProblemId());
                            ActivityJump.jumpActivity(this, ElvoRaCordovaActivity.class, bundle);
                        }else {
                            ToastShow.showShortCustomToast(this, R.string.data_error);
                        }

                    }else {
                        ToastShow.showShortCustomToast(this, R.string.data_error);
                    }
                    break;
                }
                default:break;
            }

        }
    }
}
