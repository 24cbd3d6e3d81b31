/*
 * Shows the logged-in member's saved articles in a paged pull-to-refresh list. refreshData, run on
 * every resume and on pull-down, resets indexPage to 1 and replaces the contents of mInfos.
 * loadMore advances indexPage and appends to mInfos, stepping the page back on any failure. Both
 * callbacks parse the result as a PageResponseBean whose records become Info items, and they send
 * a null or unparsable result to onError with a JSON error code. Tapping an item opens a Cordova
 * page for that article's id.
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
import com.dordedor.jyw91.mem.business.PageResponseBean;
import com.dordedor.jyw91.mem.business.info.Info;
import com.dordedor.jyw91.mem.business.info.InfoRequest;
import com.dordedor.jyw91.mem.business.login.CustomerInfoBean;
import com.dordedor.jyw91.mem.ui.adapter.HomeInfoRecyclerAdapter;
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

import java.util.ArrayList;

/**
 * 我的收藏
 */
public class MyCollectActivity extends BaseActivity implements OnItemClickListener {

    @BindView(R.id.header_title)
    TextView mTitle;

    @BindView(R.id.my_collect_list)
    LRecyclerView mMyCollectInfoRv;

    /**
     * The one list shared with the adapter: refreshData clears and refills it, and loadMore
     * appends to it.
     */
    private ArrayList<Info> mInfos = new ArrayList<>();

    private HomeInfoRecyclerAdapter mInfoAdapter;

    private LRecyclerViewAdapter mLRecyclerViewAdapter;

    // 初始页
    private int indexPage = 1;
    /**
     * Used both as the request page size and as the count passed to refreshComplete on the list
     * view.
     */
    private int pageSize = 15;

    private CustomerInfoBean mMemberInfo;
    // 无数据时显示
    @BindView(R.id.no_data_rl)
    RelativeLayout mNoDataRl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect_info);
        ButterKnife.bind(this);
        // initView runs before the login check, so the views are bound and configured even when
        // the activity closes right after.
        initView();
        mMemberInfo = ElvoRaApplication.getInstance().getgMemberInfo();
//        检查合法性
        if (!ElvoRaApplication.getInstance().checkUserLoginStatus()) {
            ActivityJump.jumpActivity(mContext, LoginActivity.class);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 on every resume, so the list is refetched when the user comes back from
        // an article.
        refreshData();
    }

    /**
     * 界面UI初始化
     */
    private void initView() {
        mTitle.setText(R.string.my_collect);
        mMyCollectInfoRv.setLayoutManager(new LinearLayoutManager(mContext));
        mInfoAdapter = new HomeInfoRecyclerAdapter(mContext);
        mInfoAdapter.setData(mInfos);
        mInfoAdapter.setOnItemClickListener(this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mInfoAdapter);
        mMyCollectInfoRv.setAdapter(mLRecyclerViewAdapter);
        mMyCollectInfoRv.setPullRefreshEnabled(true);

        RecyclerViewDivider divider = new RecyclerViewDivider(mContext, LinearLayoutManager.VERTICAL,
                0, ContextCompat.getColor(mContext, R.color.base_space_background));
        mMyCollectInfoRv.addItemDecoration(divider);

        mMyCollectInfoRv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
                // Stops the pull-down indicator as soon as the request is issued, not when its
                // callback runs.
                mMyCollectInfoRv.refreshComplete(pageSize);
            }
        });
        mMyCollectInfoRv.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        mMyCollectInfoRv.setLScrollListener(new LRecyclerView.LScrollListener() {
            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onScrolled(int distanceX, int distanceY) {

            }

            @Override
            public void onScrollStateChanged(int state) {

            }
        });
    }

    // 点击回退
    @OnClick({R.id.header_left_iv})
    void doClick(View v) {
        // Reached through the ButterKnife binding on the header back icon; it goes back the same
        // way as the system back key.
        switch (v.getId()) {
            case R.id.header_left_iv:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * 下拉刷新，重置从第一页请求数据
     */
    public void refreshData() {
        // Resetting the page here means the next loadMore asks for page 2.
        indexPage = 1;
        InfoRequest.getInstance().getCollectList(mContext,
                mMemberInfo.getUserId(),
                indexPage,
                pageSize,
                new BaseNetworkCallback() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void onSuccess(int functionid, int retcode, String retMessage, Object result) {
                        if (result != null) {
                            try {
                                // The page wrapper is parsed first, then its records are turned
                                // back into a string and parsed again as a list of Info.
                                PageResponseBean<Info> responseBean = GsonParse.fromJson(result.toString(), PageResponseBean.class);
                                ArrayList<Info> data = GsonParse.fromJsonArray(responseBean.getRecords().toString(), Info.class);
                                if (data != null) {
                                    mNoDataRl.setVisibility(View.GONE);
                                    mInfos.clear();
                                    mInfos.addAll(data);
                                    // An empty first page shows the no-data view and turns off
                                    // load-more; any rows turn load-more back on.
                                    if (data.size() <= 0) {
                                        mMyCollectInfoRv.setLoadMoreEnabled(false);
                                        mNoDataRl.setVisibility(View.VISIBLE);
                                    } else {
                                        mMyCollectInfoRv.setLoadMoreEnabled(true);
                                    }
                                    mInfoAdapter.setData(mInfos);
                                    mLRecyclerViewAdapter.notifyDataSetChanged();
                                    return;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Reached when the result is null, parsing threw, or the parsed list was
                        // null; all are shown as a JSON error.
                        onError(functionid, NetworkError.NETWORK_BASE_JSON_ERROR, "", null);
                    }

                    @Override
                    public void onError(int functionid, int retcode, String retMessage, Object result) {
                        new NetworkError().showErrorTip(retcode, MyCollectActivity.this, retMessage);
                    }
                });
    }

    /**
     * 加载更多
     */
    public void loadMore() {
        // The page is advanced before the request and is stepped back on error.
        indexPage++;
        InfoRequest.getInstance().getCollectList(mContext,
                mMemberInfo.getUserId(),
                indexPage,
                pageSize,
                new BaseNetworkCallback() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void onSuccess(int functionid, int retcode, String retMessage, Object result) {
                        if (result != null) {
                            try {
                                PageResponseBean<Info> responseBean = GsonParse.fromJson(result.toString(), PageResponseBean.class);
                                ArrayList<Info> data = GsonParse.fromJsonArray(responseBean.getRecords().toString(), Info.class);
                                if (data != null) {
                                    // Ends the load-more indicator before the new rows are
                                    // checked.
                                    mMyCollectInfoRv.refreshComplete(pageSize);
                                    mNoDataRl.setVisibility(View.GONE);
                                    mInfos.addAll(data);
                                    if (data.size() > 0) {
                                        mInfoAdapter.setData(mInfos);
                                        mLRecyclerViewAdapter.notifyDataSetChanged();
                                        return;
                                    } else {
                                        // An empty page stops further load-more but keeps
                                        // indexPage advanced; for example, an empty page 3 leaves
                                        // indexPage at 3.
                                        mMyCollectInfoRv.setLoadMoreEnabled(false);
                                        return;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        onError(functionid, NetworkError.NETWORK_BASE_JSON_ERROR, "", null);
                    }

                    @Override
                    public void onError(int functionid, int retcode, String retMessage, Object result) {
                        // Steps the page back so the next attempt asks for the same page; a failed
                        // page 3 returns indexPage to 2. Parse failures also come here through
                        // onSuccess.
                        indexPage--;
                        mMyCollectInfoRv.refreshComplete(pageSize);
                        new NetworkError().showErrorTip(retcode, MyCollectActivity.this, retMessage);
                    }
                });
    }

    // 点击收藏文章
    @Override
    public void onItemClick(View view, int position, Object o) {
        // 跳转文章详情
        if (mInfos != null
                && mInfos.size() > position
                && mInfos.get(position) != null
                && mInfos.get(position).getInfoId() != null) {
            // The tap is ignored unless the position is inside the list and the item has an id; an
            // id of 42 gives the path "healthyinformation/42/0" in the asset page.
            Bundle bundle = new Bundle();
            String url = "file:///android_asset/www/index.html#/healthyinformation/"
                    + mInfos.get(position).getInfoId() + "/" +
                    "0";
            bundle.putString("cordovaUrl", url);
            // The detail screen receives the built URL under the "cordovaUrl" key.
            ActivityJump.jumpActivity(MyCollectActivity.this, ElvoRaCordovaActivity.class, bundle);
        }
    }

    @Override
    public void onClick(View v) {
        // The search text and back icon ids act alike here: hide the keyboard, then go back.
        switch (v.getId()) {
            case R.id.header_search_tv:
            case R.id.header_left_iv:
                hideInput(mMyCollectInfoRv);
                onBackPressed();
                break;
            default:
                break;
        }
    }
}
