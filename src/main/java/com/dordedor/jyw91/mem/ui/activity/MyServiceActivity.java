/*
 * Shows the logged-in member's service tasks in a paged, pull-to-refresh list, and opens the
 * matching page when a task is tapped. onCreate checks the login state and looks up the notice and
 * session chat stores. initView then wires the adapter and listeners, and refreshData loads page
 * one; loadMore appends further pages. Both network callbacks write into the shared mTasks list,
 * and indexPage holds the last page requested. Unread sessions from the session store go to the
 * adapter, and tapping a task marks it read in both stores before the sessions are read again.
 */
package com.dordedor.jyw91.mem.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordedor.jyw91.mem.R;
import com.dordedor.jyw91.mem.application.ElvoRaApplication;
import com.dordedor.jyw91.mem.business.PageRequestBean;
import com.dordedor.jyw91.mem.business.PageResponseBean;
import com.dordedor.jyw91.mem.business.login.CustomerInfoBean;
import com.dordedor.jyw91.mem.business.task.TaskRequest;
import com.dordedor.jyw91.mem.business.task.TaskResult;
import com.dordedor.jyw91.mem.database.SharedPreferenceUtil;
import com.dordedor.jyw91.mem.ui.adapter.MyServiceTaskRecyclerAdapter;
import com.common.network.NetworkError;
import com.common.network.baseInterface.BaseNetworkCallback;
import com.common.ui.activity.BaseActivity;
import com.common.ui.view.swiperecycler.interfaces.OnItemClickListener;
import com.common.ui.view.swiperecycler.interfaces.OnLoadMoreListener;
import com.common.ui.view.swiperecycler.interfaces.OnRefreshListener;
import com.common.ui.view.swiperecycler.recyclerview.LRecyclerView;
import com.common.ui.view.swiperecycler.recyclerview.LRecyclerViewAdapter;
import com.common.ui.view.swiperecycler.view.RecyclerViewDivider;
import com.common.utils.ActivityJump;
import com.common.utils.GsonParse;
import com.hyphenate.easeui.elvora.bean.ElvoRaChatMessage;
import com.hyphenate.easeui.elvora.database.EMChatManager;
import com.hyphenate.easeui.elvora.database.IDBChatManage;

import java.util.ArrayList;

public class MyServiceActivity extends BaseActivity implements OnItemClickListener{

    @BindView(R.id.header_title)
    TextView mTitle;

    @BindView(R.id.my_service_list)
    LRecyclerView mMyserviceRv;
    @BindView(R.id.no_data_rl)
    RelativeLayout mNoDataRl;

    private MyServiceTaskRecyclerAdapter mTaskAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * The one list the adapter is given through setData. refreshData's callback clears and refills
     * it, loadMore's callback appends to it, and onItemClick indexes into it by list position.
     */
    private ArrayList<TaskResult> mTasks = new ArrayList<>();
    /**
     * Looked up in onCreate only when the user is logged in. onItemClick looks both stores up
     * again and null-checks them before use.
     */
    public IDBChatManage.IChatMessageNotice dbNoticeUtils;
    public IDBChatManage.IChatMessageSession dbSessionUtils;
    private CustomerInfoBean mMemberInfo;

    /**
     * The 1-based number of the page last requested. refreshData resets it to 1, and loadMore
     * increments it before sending. On a failed load-more, onError decrements it again, so a
     * failed request for page 3 leaves it at 2 and the next load-more asks for page 3 again.
     */
    private int indexPage = 1;
    /**
     * Sent as the page size with every request and also passed to refreshComplete.
     */
    private int pageSize = 15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_service);
        ButterKnife.bind(this);
        // Read before the login check; refreshData and loadMore send its user id with each
        // request.
        mMemberInfo = ElvoRaApplication.getInstance().getgMemberInfo();
        // When the user is not logged in, the stores are not looked up, initView and refreshData
        // do not run, and the login screen is opened instead.
        if (ElvoRaApplication.getInstance().checkUserLoginStatus()) {
            dbNoticeUtils = EMChatManager.queryInterface(IDBChatManage.IChatMessageNotice.class,IDBChatManage.IChatMessageNotice.ID, this);
            dbSessionUtils = EMChatManager.queryInterface(IDBChatManage.IChatMessageSession.class,IDBChatManage.IChatMessageSession.ID, this);
            initView();
            refreshData();
        } else {
            ActivityJump.jumpActivity(mContext, LoginActivity.class);
        }
    }

    private void initView() {
        mTitle.setText(R.string.my_server);
        mMyserviceRv.setLayoutManager(new LinearLayoutManager(mContext));
        mTaskAdapter = new MyServiceTaskRecyclerAdapter(mContext);
        // The adapter gets the mTasks instance itself; the success callbacks hand it over again
        // through setData after changing it.
        mTaskAdapter.setData(mTasks);
        // Wraps the task adapter so the LRecyclerView can add its refresh and load-more behaviour;
        // item taps come back to this activity's onItemClick.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mTaskAdapter);
        mLRecyclerViewAdapter.setOnItemClickListener(this);
        mMyserviceRv.setAdapter(mLRecyclerViewAdapter);
        mMyserviceRv.setPullRefreshEnabled(true);
        mMyserviceRv.setNoMore(false);
        // The divider height is 10dp converted to pixels, with the base_space_background colour.
        mMyserviceRv.addItemDecoration(new RecyclerViewDivider(mContext, 1,mContext.getResources().getDimensionPixelSize(R.dimen.dp_10),
                ContextCompat.getColor(mContext,R.color.base_space_background)));
        // Unread sessions are read once here into a fresh list; onItemClick reads them again after
        // marking a task read.
        ArrayList<ElvoRaChatMessage> sessions = new ArrayList<>();
        dbSessionUtils.queryAllUnRead(sessions);
        mTaskAdapter.setSession(sessions);

        mMyserviceRv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down restarts from page one rather than refetching the pages already
                // shown.
                refreshData();
                // refreshData only sends the request, so these two lines run before any reply
                // arrives. The success callback notifies the adapter again once mTasks has
                // changed.
                mMyserviceRv.refreshComplete(pageSize);
                mLRecyclerViewAdapter.notifyDataSetChanged();
            }
        });
        mMyserviceRv.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
                mLRecyclerViewAdapter.notifyDataSetChanged();
            }
        });
    }


    @OnClick(R.id.header_left_iv)
    void doClick(View v) {
        switch (v.getId()) {
            case R.id.header_left_iv:
                onBackPressed();
                break;
        }
    }
    /**
     * Replaces the whole list with page one. It also turns load-more back on, because loadMore
     * switches it off after an empty page.
     */
    public void refreshData() {
        indexPage = 1;
        mMyserviceRv.setLoadMoreEnabled(true);
        PageRequestBean bean = new PageRequestBean(this.indexPage, this.pageSize);
        TaskRequest.getInstance().requestMyService(mContext, this.mMemberInfo.getUserId(), bean, new BaseNetworkCallback() {
            @Override
            public void onSuccess(int functionid, int retcode, String retMessage, Object result) {
                // A null result, a parse exception or a null record list all fall through to
                // onError with NETWORK_BASE_JSON_ERROR.
                if (result != null) {
                    try {
                        // Parsing takes two steps: first the page wrapper, then its records, which
                        // are turned back into a string and parsed as a list of TaskResult.
                        PageResponseBean<TaskResult> responseBean = GsonParse.fromJson(result.toString(), PageResponseBean.class);
                        ArrayList<TaskResult> data = GsonParse.fromJsonArray(responseBean.getRecords().toString(), TaskResult.class);
                        if (data != null) {
                            mNoDataRl.setVisibility(View.GONE);
                            mTasks.clear();
                            mTasks.addAll(data);
                            // Until real tasks have been received once, an empty list shows the static sample tasks
                            boolean isFirstStatic =
                                    SharedPreferenceUtil.getInstance().getBoolean(mMemberInfo.getUserId() + "static_service_data", false);
                            // The flag key is the user id followed by "static_service_data". Any
                            // non-empty page sets it to true for good. An empty page with the flag
                            // still false appends the application's static task list and keeps the
                            // no-data view hidden. An empty page with the flag true shows the
                            // no-data view instead. For example, on a first visit with no tasks
                            // the samples appear, but after one non-empty reply, a later empty
                            // reply shows the empty view.
                            if (data.size() > 0) {
                                SharedPreferenceUtil.getInstance()
                                        .putBoolean(mMemberInfo.getUserId() + "static_service_data", true);
                            }else{
                                if (!isFirstStatic) {
                                    mTasks.addAll(ElvoRaApplication.getInstance().getgStaticSeriousIllTaskList());
                                } else {
                                    mNoDataRl.setVisibility(View.VISIBLE);
                                }
                            }
                            mTaskAdapter.setData(mTasks);
                            mLRecyclerViewAdapter.notifyDataSetChanged();
                            // Returning here keeps a successful parse from reaching the onError
                            // call below.
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                onError(functionid, NetworkError.NETWORK_BASE_JSON_ERROR, "", null);
            }

            @Override
            public void onError(int functionid, int retcode, String retMessage, Object result) {
                // Only shows an error tip; mTasks and the list keep their previous contents.
                new NetworkError().showErrorTip(retcode, MyServiceActivity.this, retMessage);
            }
        });

    }

    /**
     * Requests the page after indexPage and appends its tasks to mTasks.
     */
    public void loadMore() {
        indexPage ++;
        PageRequestBean bean = new PageRequestBean(this.indexPage, this.pageSize);
        TaskRequest.getInstance().requestMyService(mContext, this.mMemberInfo.getUserId(), bean, new BaseNetworkCallback() {
            @Override
            public void onSuccess(int functionid, int retcode, String retMessage, Object result) {
                if (result != null) {
                    try {
                        PageResponseBean<TaskResult> responseBean = GsonParse.fromJson(result.toString(), PageResponseBean.class);
                        ArrayList<TaskResult> data = GsonParse.fromJsonArray(responseBean.getRecords().toString(), TaskResult.class);
                        if (data != null) {
                            // Ends the load-more state of the list before the new rows are
                            // handled.
                            mMyserviceRv.refreshComplete(pageSize);
                            mNoDataRl.setVisibility(View.GONE);
                            mTasks.addAll(data);
                            // An empty page adds nothing to mTasks. It switches load-more off
                            // until the next refreshData, so the list stops asking for pages past
                            // the last one.
                            if (data.size() > 0) {
                                mTaskAdapter.setData(mTasks);
                                mLRecyclerViewAdapter.notifyDataSetChanged();
                            }else {
                                mMyserviceRv.setLoadMoreEnabled(false);
                            }
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                onError(functionid, NetworkError.NETWORK_BASE_JSON_ERROR, "", null);
            }

            @Override
            public void onError(int functionid, int retcode, String retMessage, Object result) {
                // Undoes the increment from loadMore so the same page is requested on the next
                // attempt.
                indexPage--;
                mMyserviceRv.refreshComplete(pageSize);
                new NetworkError().showErrorTip(retcode, MyServiceActivity.this, retMessage);
            }
        });

    }

    /**
     * Ignores positions outside mTasks and tasks whose apply type or app id is null. App id -3 opens a fixed
     * static page. Other tasks are first marked read, then open a Cordova page for apply type 3 or
     * 4; other types are only marked read.
     */
    @Override
    public void onItemClick(View view, int position,Object o) {
        Bundle bundle = new Bundle();
        if(mTasks != null && position >= 0 && mTasks.size() > position && mTasks.get(position).getApplyType()!= null
                && mTasks.get(position).getAppId() != null) {
            TaskResult task = mTasks.get(position);
            if (-3 == task.getAppId()) {
                bundle.putString("cordovaUrl", "file:///android_asset/www/index.html#/statichtml/staticcircuit");
                ActivityJump.jumpActivity(this, ElvoRaCordovaActivity.class, bundle);
            }else{
                // Both stores are looked up again here, and the results replace the fields set in
                // onCreate.
                dbSessionUtils = EMChatManager.queryInterface(IDBChatManage.IChatMessageSession.class, IDBChatManage.IChatMessageSession.ID, mContext);
                dbNoticeUtils = EMChatManager.queryInterface(IDBChatManage.IChatMessageNotice.class, IDBChatManage.IChatMessageNotice.ID, mContext);
                if (dbNoticeUtils != null && dbSessionUtils != null) {
                    // Marks the task read by apply type and app id, first in the notice store and
                    // then in the session store. The unread sessions are then read again so the
                    // list reflects the change.
                    dbNoticeUtils.updateReadStatus(task.getApplyType(),task.getAppId(),"");
                    dbSessionUtils.updateReadStatus(task.getApplyType(),task.getAppId(),"");
                    ArrayList<ElvoRaChatMessage> sessions = new ArrayList<>();
                    dbSessionUtils.queryAllUnRead(sessions);
                    mTaskAdapter.setSession(sessions);
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                }
                // Unboxing the apply type is covered by the null check above.
                switch (task.getApplyType()) {
                    case 3:
                        bundle.putString("cordovaUrl", "file:///android_asset/www/index.html#/dovrouterview/circuit/" + task.getAppId());
                        ActivityJump.jumpActivity(this, ElvoRaCordovaActivity.class, bundle);
                        break;
                    case 4:
                        bundle.putString("cordovaUrl", "file:///android_asset/www/index.html#/accompanyList/accompanyCircuit/" + task.getAppId());
                        ActivityJump.jumpActivity(this, ElvoRaCordovaActivity.class, bundle);
                        break;
                }
            }
        }
    }

    /**
     * The back arrow and the header search view both hide the keyboard for the list before going
     * back.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_left_iv:
            case R.id.header_search_tv:
                hideInput(mMyserviceRv);
                onBackPressed();
                break;
            default:
                break;
        }
    }
}
