/*
 * Shows the logged-in user's questionnaires in a paged list. onCreate first checks login: when
 * logged out it only opens the login screen; when logged in it builds the list and loads page one.
 * refreshData and loadMore each request one page of pageSize items for the member's user id, parse
 * the paged response and update the shared mQuestionnaires list that the adapter displays. A
 * refresh replaces the list and a load-more appends to it. A missing or unparsable response ends
 * in an error tip.
 */
package com.dordedor.jyw91.mem.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordedor.jyw91.mem.R;
import com.dordedor.jyw91.mem.application.ElvoRaApplication;
import com.dordedor.jyw91.mem.business.PageRequestBean;
import com.dordedor.jyw91.mem.business.PageResponseBean;
import com.dordedor.jyw91.mem.business.login.CustomerInfoBean;
import com.dordedor.jyw91.mem.business.question.Questionnaire;
import com.dordedor.jyw91.mem.business.question.QuestionnaireRequest;
import com.dordedor.jyw91.mem.ui.adapter.MyQuestionnaireRecyclerAdapter;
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

public class MyQuestionnaireActivity extends BaseActivity implements OnItemClickListener {
    @BindView(R.id.header_title)
    TextView mTitle;
    @BindView(R.id.my_service_list)
    LRecyclerView mMyserviceRv;


    /**
     * The inner adapter draws the items. mLRecyclerViewAdapter wraps it for the LRecyclerView and
     * is the adapter notified after data changes.
     */
    private MyQuestionnaireRecyclerAdapter mTaskAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * Backing list shared by reference with mTaskAdapter. Refresh and load-more change it in
     * place.
     */
    private ArrayList<Questionnaire> mQuestionnaires = new ArrayList<>();
    /**
     * Read before the login check. Its user id goes into every request, so requests run only on
     * the logged-in branch.
     */
    private CustomerInfoBean mMemberInfo;
    /**
     * One-based page number: refreshData resets it to 1 and loadMore increments it. Example: with
     * pageSize 15, a refresh followed by two load-mores asks for pages 1, 2 and 3, so the list
     * holds up to 45 items.
     */
    private int indexPage = 1;
    private int pageSize = 15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_service);
        ButterKnife.bind(this);
        mMemberInfo = ElvoRaApplication.getInstance().getgMemberInfo();
        // When not logged in, initView and refreshData are skipped, so the list is left without an
        // adapter.
        if (!ElvoRaApplication.getInstance().checkUserLoginStatus()) {
            ActivityJump.jumpActivity(mContext, LoginActivity.class);
        } else {
            initView();
            refreshData();
        }

    }

    private void initView() {
        mTitle.setText(R.string.my_questionnaire);
        mMyserviceRv.setLayoutManager(new LinearLayoutManager(mContext));
        mTaskAdapter = new MyQuestionnaireRecyclerAdapter(mContext);
        // Pull-refresh and load-more are both switched off here, so the two listeners registered
        // below run only if the list later enables these gestures.
        mMyserviceRv.setPullRefreshEnabled(false);//先全部禁止下拉刷新功能
        mTaskAdapter.setData(mQuestionnaires);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mTaskAdapter);
        mLRecyclerViewAdapter.setOnItemClickListener(this);
        mMyserviceRv.setAdapter(mLRecyclerViewAdapter);
        mMyserviceRv.setPullRefreshEnabled(false);
        mMyserviceRv.setLoadMoreEnabled(false);
        //添加分割线
        mMyserviceRv.addItemDecoration(new RecyclerViewDivider(
                mContext, LinearLayoutManager.VERTICAL, mContext.getResources().getDimensionPixelSize(R.dimen.dp_10), ContextCompat.getColor(mContext, R.color.base_space_background)));

        // onRefresh starts an asynchronous request and then immediately calls refreshComplete and
        // notifies the adapter. The list contents change only later, when the request callback
        // runs.
        mMyserviceRv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
                mMyserviceRv.refreshComplete(pageSize);
                mLRecyclerViewAdapter.notifyDataSetChanged();

            }
        });
        mMyserviceRv.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
                mMyserviceRv.refreshComplete(pageSize);
                mLRecyclerViewAdapter.notifyDataSetChanged();

            }
        });
    }

    /**
     * Butter Knife routes back-icon clicks here. Only that id is handled, and any other view id
     * does nothing.
     */
    @OnClick({R.id.header_left_iv})
    void doClick(View source) {
        switch (source.getId()) {
            case R.id.header_left_iv://返回
                onBackPressed();
                break;


        }

    }

    public void refreshData() {
        indexPage = 1;
        PageRequestBean pageRequestBean = new PageRequestBean(indexPage, pageSize);
        QuestionnaireRequest.getInstance().requestQuestionList(mContext, mMemberInfo.getUserId(), pageRequestBean, new BaseNetworkCallback() {
            @Override
            public void onSuccess(int function_id, int retCode, String retMessage, Object result) {

                // A null result skips parsing and falls through to the JSON error report below.
                if (result != null) {
                    try {
                        PageResponseBean responseBean = GsonParse.fromJson(result.toString(),
                                PageResponseBean.class);
                        // The records are turned back into a string with toString and parsed again
                        // as a Questionnaire list.
                        ArrayList<Questionnaire> responseResult = GsonParse.fromJsonArray(responseBean.getRecords().toString(), Questionnaire.class);
                        if (responseResult != null) {
                            // The list is cleared before the new page is added, so old items are
                            // dropped even when the page is empty. An empty page only turns
                            // load-more off and does not notify the adapter.
                            mQuestionnaires.clear();
                            mQuestionnaires.addAll(responseResult);
                            if (responseResult.size() > 0) {
                                mTaskAdapter.setData(mQuestionnaires);
                                mLRecyclerViewAdapter.notifyDataSetChanged();
                            } else {
                                //到最后一页了
                                mMyserviceRv.setLoadMoreEnabled(false);
                            }
                            // Skips the error fallback; reached only when parsing produced a list.
                            return;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                // Reached when result was null, parsing returned null, or parsing threw. Reports a
                // JSON error code with an empty message.
                onError(function_id, NetworkError.NETWORK_BASE_JSON_ERROR, "", null);
            }

            @Override
            public void onError(int function_id, int retCode, String retMessage, Object result) {
                new NetworkError().showErrorTip(retCode, MyQuestionnaireActivity.this, retMessage);
            }
        });
    }

    public void loadMore() {
        // The page number advances before the request is built, so the request asks for the next
        // page.
        indexPage++;
        PageRequestBean pageRequestBean = new PageRequestBean(indexPage, pageSize);
        QuestionnaireRequest.getInstance().requestQuestionList(mContext, mMemberInfo.getUserId(), pageRequestBean, new BaseNetworkCallback() {
            @Override
            public void onSuccess(int function_id, int retCode, String retMessage, Object result) {

                if (result != null) {
                    try {
                        PageResponseBean responseBean = GsonParse.fromJson(result.toString(),
                                PageResponseBean.class);
                        ArrayList<Questionnaire> responseResult = GsonParse.fromJsonArray(responseBean.getRecords().toString(), Questionnaire.class);
                        if (responseResult != null) {
                            // Appends to the list rather than replacing it, which is how loadMore
                            // differs from refreshData.
                            mQuestionnaires.addAll(responseResult);
                            if (responseResult.size() > 0) {
                                mTaskAdapter.setData(mQuestionnaires);
                                mLRecyclerViewAdapter.notifyDataSetChanged();
                            } else {
                                //到最后一页了
                                mMyserviceRv.setLoadMoreEnabled(false);
                            }
                            return;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                onError(function_id, NetworkError.NETWORK_BASE_JSON_ERROR, "", null);
            }

            @Override
            public void onError(int function_id, int retCode, String retMessage, Object result) {
                new NetworkError().showErrorTip(retCode, MyQuestionnaireActivity.this, retMessage);
            }
        });
    }

    /**
     * Item taps are received but trigger nothing.
     */
    @Override
    public void onItemClick(View view, int position, Object data) {

    }

    /**
     * The search and back ids are handled the same way: hideInput is called with the list view,
     * then the screen goes back.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_search_tv:
            case R.id.header_left_iv:
                hideInput(mMyserviceRv);
                onBackPressed();
                break;
        }
    }
}
