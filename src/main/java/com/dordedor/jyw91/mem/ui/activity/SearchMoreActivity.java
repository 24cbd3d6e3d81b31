/*
 * Runs a keyword search of one kind, chosen by the "searchType" intent extra, and keeps a per-kind
 * search history in a local database. onCreate reads the kind and an optional starting keyword,
 * sets up the history DAO, the views and the listeners, and then either shows the history panel or
 * searches at once. searchData saves the keyword to history, swaps the history panel for the
 * result list, and passes control to one query method per kind. Each query method installs a fresh
 * adapter and fills it, either from a network callback through the shared mData list or from the
 * local chat message store. Doctor and hospital searches share indexPage and pageSize for paging:
 * a new search resets the page to 1 and load-more advances it. In the select modes, tapping a
 * result finishes the activity with a result intent instead of opening a detail page.
 */
package com.dordedor.jyw91.mem.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordedor.jyw91.mem.R;
import com.dordedor.jyw91.mem.application.ElvoRaApplication;
import com.dordedor.jyw91.mem.business.PageRequestBean;
import com.dordedor.jyw91.mem.business.PageResponseBean;
import com.dordedor.jyw91.mem.business.department.Department;
import com.dordedor.jyw91.mem.business.department.DepartmentRequest;
import com.dordedor.jyw91.mem.business.disease.DiseaseRequest;
import com.dordedor.jyw91.mem.business.doctor.DoctorRequest;
import com.dordedor.jyw91.mem.business.doctor.ExpertDoctor;
import com.dordedor.jyw91.mem.business.hospital.HospitalRequest;
import com.dordedor.jyw91.mem.business.hospital.HospitalRespone;
import com.dordedor.jyw91.mem.business.info.Info;
import com.dordedor.jyw91.mem.business.info.InfoRequest;
import com.dordedor.jyw91.mem.business.login.DiseaseBean;
import com.dordedor.jyw91.mem.database.dao.SearchHistory;
import com.dordedor.jyw91.mem.database.dao.SearchHistoryDao;
import com.dordedor.jyw91.mem.ui.adapter.ChatMessagesListRecyclerAdapter;
import com.dordedor.jyw91.mem.ui.adapter.ExpertDoctorRecyclerAdapter;
import com.dordedor.jyw91.mem.ui.adapter.HomeInfoRecyclerAdapter;
import com.dordedor.jyw91.mem.ui.adapter.HospitalRecyclerAdapter;
import com.dordedor.jyw91.mem.ui.adapter.SearchDeptRecyclerAdapter;
import com.dordedor.jyw91.mem.ui.adapter.SearchDiseaseRecyclerAdapter;
import com.dordedor.jyw91.mem.ui.adapter.SearchHistoryRecyclerAdapter;
import com.dordedor.jyw91.mem.ui.adapter.SearchSystemTipRecyclerAdapter;
import com.elvora.plugin.SelectPluginBean;
import com.common.constant.Constant;
import com.common.network.NetworkError;
import com.common.network.baseInterface.BaseNetworkCallback;
import com.common.ui.activity.BaseActivity;
import com.common.ui.adapter.BaseRecyclerViewAdapter;
import com.common.ui.adapter.BaseSwipeRecyclerViewAdapter;
import com.common.ui.view.ClearEditTextView;
import com.common.ui.view.ToastShow;
import com.common.ui.view.swiperecycler.interfaces.OnItemChildClickListener;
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
import com.hyphenate.easeui.elvora.ui.ChatSearchHistoryRecordListAdapter;

import java.util.ArrayList;

/**
 * 搜索更多的类
 */
public class SearchMoreActivity extends BaseActivity implements
        View.OnClickListener,OnItemChildClickListener{
    /* 搜索tag */
    private int mType;

    /**
     * History list. It is a plain list: initView turns off both pull-to-refresh and load-more on
     * it.
     */
    private LRecyclerView mHistoryListView;
    /**
     * Adapter for the history rows. Its child clicks come back to onItemChildClick on this
     * activity.
     */
    private SearchHistoryRecyclerAdapter mSearchHistoryAdapter;
    /**
     * Backing list for the history adapter, rebuilt from the database on each reload.
     * onItemChildClick looks up rows in it by adapter position, so it must always hold exactly
     * what the adapter shows.
     */
    private ArrayList<SearchHistory> mSearchHistoryData = new ArrayList<>();
    /**
     * Panel holding the history list, its clear button and its tip. It is hidden while results are
     * shown and shown again when the search box is emptied.
     */
    private RelativeLayout mSearchHistoryContainLl;
    /**
     * DAO for SearchHistory rows. initDataBase picks it, and each history method calls
     * initDataBase again if it is still null, then does nothing if it stays null.
     */
    private SearchHistoryDao mSearchHistoryDBM;

    /**
     * Header line above the list. Each query method sets it to name the current result kind, and
     * the text watcher sets it back to the history tip.
     */
    private TextView mSearchTipTv;

    /**
     * Search box. Every search and page load reads its trimmed text again, so the keyword is never
     * cached.
     */
    private ClearEditTextView mSearchEditText;
    /**
     * Result list. Each query method replaces its adapter and sets its own refresh and load-more
     * flags.
     */
    private LRecyclerView mSearchListView;
    /* 加载更多相关的参数 */
    private int indexPage = 1;
    /**
     * Rows per page for the doctor, hospital and info requests. The 15 passed to refreshComplete
     * matches it.
     */
    private int pageSize = 15;
    private BaseSwipeRecyclerViewAdapter mAdapter;
    /**
     * Wrapper currently installed for network results. Response callbacks call
     * notifyDataSetChanged on it, so a query method must assign it before its request can return.
     */
    private LRecyclerViewAdapter mSearchListLRecyclerViewAdapter;
    /**
     * Result rows shared by the network query methods and their click handlers, which cast by
     * position to the current kind. mType never changes after onCreate, so the list only ever
     * holds one kind.
     */
    private ArrayList<Object> mData = new ArrayList<>();
    /**
     * Inner adapter for network results. It is replaced on each new search and is always given
     * mData through setData.
     */
    BaseRecyclerViewAdapter mSearchAdapter;
    IDBChatManage.IChatMessageNotice emChatManager;

    /**
     * Shown only when the history list is non-empty.
     */
    @BindView(R.id.search_more_history_clear)
    Button mClearBt;
    /**
     * Shared by two states: "no history" in the history panel and "no results" for a search.
     * searchData hides it before each search.
     */
    @BindView(R.id.search_more_history_no_data)
    TextView mNoDataTv;
    /* 开始的搜索的关键字 */
    private String mStartKey;

    /**
     * An intent without "searchType" falls back to SEARCH_DEFAULT, which shows an error toast and
     * finishes before any view or DAO is set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_more);
        ButterKnife.bind(this);
        mType = getIntent().getIntExtra("searchType",Constant.SEARCH_TYPE.SEARCH_DEFAULT);
        mStartKey = getIntent().getStringExtra("searchKeyWord");
        if(Constant.SEARCH_TYPE.SEARCH_DEFAULT == mType){
            ToastShow.showShortCustomToast(this, R.string.unknow_error);
            this.finish();
        }else {
            // Order matters here. initView must run before setListener, because the listeners
            // attach to mSearchEditText, which initView assigns. Loading the history needs
            // mSearchHistoryAdapter, which initView also creates.
            initDataBase();
            initView();
            initBaseView();
            setListener();
            // With no starting keyword the history is shown. Otherwise initView has already put
            // the keyword into the search box, where searchData(1) reads it back.
            if(TextUtils.isEmpty(mStartKey)){
                loadSearchHistoryData();
            }else {
                searchData(1);
            }
        }
    }

    /**
     * Uses the user-specific DAO session when the application has one, and otherwise falls back to
     * the general session. The history DAO comes from whichever session is chosen.
     */
    private void initDataBase(){
        if(ElvoRaApplication.getInstance().getmUserDaoSession() != null){
            mSearchHistoryDBM = ElvoRaApplication.getInstance().getmUserDaoSession().getSearchHistoryDao();
        }else{
            mSearchHistoryDBM = ElvoRaApplication.getInstance().getDaoSession().getSearchHistoryDao();
        }
    }
    private void initView(){
        mSearchTipTv = (TextView)findViewById(R.id.search_more_tip);
        mSearchEditText = (ClearEditTextView)findViewById(R.id.header_search);
        mSearchHistoryContainLl = (RelativeLayout)findViewById(R.id.search_more_history_ll);
        // The starting keyword is written before setListener adds the TextWatcher, so this setText
        // does not trigger the empty-text handler. The back arrow is shown only in this case.
        if(!TextUtils.isEmpty(mStartKey)){
            mSearchEditText.setText(mStartKey);
            findViewById(R.id.header_left_iv).setVisibility(View.VISIBLE);
            findViewById(R.id.header_space_iv).setVisibility(View.GONE);
        }
        // Picks the search box hint from the search kind. Each select variant shares the hint of
        // its browse variant, and the default case keeps the hint from the layout.
        switch (mType){
            case Constant.SEARCH_TYPE.SEARCH_DOCTOR_TYPE:
            case Constant.SEARCH_TYPE.SEARCH_SELECT_DOCTOR_TYPE:
                mSearchEditText.setHint(R.string.main_seach_doctor_hint);
                break;
            case Constant.SEARCH_TYPE.SEARCH_HOSPTIAL_TYPE:
                mSearchEditText.setHint(R.string.main_seach_hospital_hint);
                break;
            case Constant.SEARCH_TYPE.SEARCH_DISEASE_TYPE:
            case Constant.SEARCH_TYPE.SEARCH_SELECT_DISEASE_TYPE:
                mSearchEditText.setHint(R.string.main_seach_disease_hint);
                break;
            case Constant.SEARCH_TYPE.SEARCH_INFO_TYPE:
                mSearchEditText.setHint(R.string.main_seach_info_hint);
                break;
            case Constant.SEARCH_TYPE.SEARCH_SELECT_DEPT_TYPE:
                mSearchEditText.setHint(R.string.main_seach_dept_hint);
                break;
            case Constant.SEARCH_TYPE.SEARCH_CUSTOM_CHAT_TYPE:
                mSearchEditText.setHint(R.string.news_type_custom_service_hint);
                break;
            case Constant.SEARCH_TYPE.SEARCH_SYSETEM_TIP:
                mSearchEditText.setHint(R.string.news_type_system_tip_hint);
                break;
            case Constant.SEARCH_TYPE.SEARCH_HEALTH_GUIDANCE:
                mSearchEditText.setHint(R.string.news_type_health_guidance_hint);
                break;
            case Constant.SEARCH_TYPE.SEARCH_QUESTION_NEWS:
                mSearchEditText.setHint(R.string.news_type_question_news_hint);
                break;

            default:
                break;
        }
        // History list setup. The adapter is given the same mSearchHistoryData instance that the
        // DAO methods clear and refill.
        mHistoryListView = (LRecyclerView)findViewById(R.id.search_more_history_list);
        mHistoryListView.setLayoutManager(new LinearLayoutManager(mContext));
        mSearchHistoryAdapter = new SearchHistoryRecyclerAdapter(mContext);
        mSearchHistoryAdapter.setOnItemChildClickListener(this);
        mHistoryListView.setPullRefreshEnabled(false);
        mSearchHistoryAdapter.setData(mSearchHistoryData);
        LRecyclerViewAdapter mLRecyclerViewAdapter = new LRecyclerViewAdapter(mSearchHistoryAdapter);
        mHistoryListView.setAdapter(mLRecyclerViewAdapter);
        mHistoryListView.setPullRefreshEnabled(false);
        mHistoryListView.setLoadMoreEnabled(false);

        /* 搜索结果视图 */
        mSearchListView = (LRecyclerView)findViewById(R.id.search_more_list_view);
        // Pull-to-refresh starts on here, but each query method sets its own refresh and load-more
        // flags when it installs its adapter.
        mSearchListView.setLayoutManager(new LinearLayoutManager(mContext));
        mSearchListView.setPullRefreshEnabled(true);
        // Pull-to-refresh restarts the search from page 1, which also records the keyword in
        // history again. refreshComplete is called right after searchData returns, not from the
        // response callback.
        mSearchListView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                searchData(1);
                mSearchListView.refreshComplete(15);
            }
        });

        // Load-more goes through searchDataMore, which pages only the doctor, hospital and info
        // kinds.
        mSearchListView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                searchDataMore();

            }
        });
    }
    private void setListener(){
        // Both header views are handled in onClick, where either one hides the keyboard and goes
        // back.
        findViewById(R.id.header_search_tv).setOnClickListener(this);
        findViewById(R.id.header_left_iv).setOnClickListener(this);
        findViewById(R.id.search_more_history_clear).setOnClickListener(this);
        // The keyboard's search action starts a page-1 search. Returning false lets the default
        // editor action handling run as well.
        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    searchData(1);
                }
                return false;
            }
        });
        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs on every edit. When the trimmed text is empty, for example "  ", the history
            // panel replaces the results and the history is reloaded. Non-empty text never starts
            // a search by itself: the user must press the search action or tap a history row.
            @Override
            public void afterTextChanged(Editable s) {
                if(TextUtils.isEmpty(s.toString().trim())){
                    mSearchHistoryContainLl.setVisibility(View.VISIBLE);
                    mSearchListView.setVisibility(View.GONE);
                    mSearchTipTv.setText(R.string.search_history_activity_history_tip);
                    loadSearchHistoryData();
                }
            }
        });
    }

    /**
     * 插入搜索相关的历史数据
     * @param key
     */
    public void insertSearchHistory(String key){
        // Adds or updates the history row for the current kind and this key. A key already present
        // keeps its id and gets a new timestamp and count + 1. For example, searching "flu" three
        // times leaves one row with count 2.
        if(mSearchHistoryDBM == null){
            initDataBase();
        }
        if(mSearchHistoryDBM != null){
            ArrayList<SearchHistory> result = (ArrayList<SearchHistory>)mSearchHistoryDBM.queryBuilder().where(SearchHistoryDao.Properties.Type.eq(mType),
                    SearchHistoryDao.Properties.Key.eq(key)).list();
            // Only the first matching row is updated. A new key is inserted through the
            // constructor without an id, with a count of 0.
            if(result != null && result.size()>0 && result.get(0) != null){
                /* key进行更新 */
                mSearchHistoryDBM.insertOrReplace(new SearchHistory(result.get(0).getId(),
                        mType,key,System.currentTimeMillis(),result.get(0).getCount()+1));
            }else {
                mSearchHistoryDBM.insertOrReplace(new SearchHistory(mType,key,System.currentTimeMillis(),0));
            }
        }
    }

    /**
     * 加载相关的历史搜索
     */
    public void loadSearchHistoryData(){
        // Rebuilds the history list from the database using every row of the current kind. The
        // query sets no order.
        if(mSearchHistoryDBM == null){
            initDataBase();
        }
        if(mSearchHistoryDBM != null){
            mSearchHistoryData.clear();
            ArrayList<SearchHistory> data = (ArrayList<SearchHistory>)mSearchHistoryDBM.queryBuilder().where(SearchHistoryDao.Properties.Type.eq(mType)).list();
            if (data != null) {
                mSearchHistoryData.addAll(data);
                // If the query returns null the list stays cleared, and neither the clear button
                // nor the no-data view changes.
                if(data.size()<=0){
                    mClearBt.setVisibility(View.GONE);
                    mNoDataTv.setVisibility(View.VISIBLE);
                }else {
                    mClearBt.setVisibility(View.VISIBLE);
                    mNoDataTv.setVisibility(View.GONE);
                }
            }
            // Passes the list to the adapter again so the view picks up the refilled contents.
            mSearchHistoryAdapter.setData(mSearchHistoryData);
        }
    }

    /**
     * 删除搜索的历史数据
     * @param data
     */
    public void deleteSearchHistoryData(SearchHistory data){
        // Deletes one history row, then reloads the whole list so positions in mSearchHistoryData
        // match the adapter again.
        if(mSearchHistoryDBM == null){
            initDataBase();
        }
        if(mSearchHistoryDBM != null){
            mSearchHistoryDBM.delete(data);
            loadSearchHistoryData();
        }
    }

    /**
     * 清空搜索的历史记录
     */
    public void clearSearchHistoryData(){
        // Clears the history of the current kind only: it deletes exactly the rows last loaded
        // into mSearchHistoryData, so other kinds' rows stay.
        if(mSearchHistoryDBM == null){
            initDataBase();
        }
        if(mSearchHistoryDBM != null){
            for(SearchHistory deleteSearchHistory : mSearchHistoryData){
                mSearchHistoryDBM.delete(deleteSearchHistory);
            }
            mSearchHistoryData.clear();
            mSearchHistoryAdapter.setData(mSearchHistoryData);
            /* 删除之后 ，就无历史数据 */
            mClearBt.setVisibility(View.GONE);
            mNoDataTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 调用搜索
     * @param pageIndex
     */
    public void  searchData(int pageIndex){
        // Entry point for every new search: the IME action, pull-to-refresh, history taps and a
        // starting keyword all come here. An empty trimmed keyword shows a toast and changes
        // nothing.
        String key = mSearchEditText.getText().toString().trim();
        if (!TextUtils.isEmpty(key)) {
            // History is written before the query runs, so a search counts even if the request
            // later fails.
            insertSearchHistory(key);
            mNoDataTv.setVisibility(View.GONE);
            mSearchHistoryContainLl.setVisibility(View.GONE);
            mSearchListView.setVisibility(View.VISIBLE);
            // Each network-backed kind shows a loading dialog, which its callbacks hide on both
            // success and error. The chat, question and system tip kinds read the local message
            // store inline and show no dialog.
            switch (mType) {
                case Constant.SEARCH_TYPE.SEARCH_SELECT_DOCTOR_TYPE:
                case Constant.SEARCH_TYPE.SEARCH_DOCTOR_TYPE:
                    sendShowLoadingDialog(R.string.searching, "");
                    queryDoctorSearchType();
                    break;
                case Constant.SEARCH_TYPE.SEARCH_HOSPTIAL_TYPE:
                    sendShowLoadingDialog(R.string.searching, "");
                    queryHospitalSearchType();
                    break;
                case Constant.SEARCH_TYPE.SEARCH_INFO_TYPE:
                    sendShowLoadingDialog(R.string.searching, "");
                    queryInfoSearchType();
                    break;
                case Constant.SEARCH_TYPE.SEARCH_SELECT_DISEASE_TYPE:
                case Constant.SEARCH_TYPE.SEARCH_DISEASE_TYPE:
                    sendShowLoadingDialog(R.string.searching, "");
                    queryDiseaseSearchTye();
                    break;
                case Constant.SEARCH_TYPE.SEARCH_SELECT_DEPT_TYPE:
                    sendShowLoadingDialog(R.string.searching, "");
                    queryDeptSearchTye();
                    break;
                case Constant.SEARCH_TYPE.SEARCH_CUSTOM_CHAT_TYPE:
                    queryCustomServiceSearchTye();
                    break;
                case Constant.SEARCH_TYPE.SEARCH_HEALTH_GUIDANCE:
                case Constant.SEARCH_TYPE.SEARCH_QUESTION_NEWS:
                    queryChatMessagesSearchTye();
                    break;
                case Constant.SEARCH_TYPE.SEARCH_SYSETEM_TIP:
                    querySystemTipSearchTye();
                    break;

                default:
                    break;
            }
        } else {
            ToastShow.showShortCustomToast(this, R.string.search_history_activity_search_key_empty);
        }
    }

    /**
     * Handles load-more. Doctor and hospital return early so the footer is finished by their
     * callbacks. Info and any other kind, including an empty keyword, fall through to
     * refreshComplete below.
     */
    public void  searchDataMore(){
        String key = mSearchEditText.getText().toString().trim();
        if (!TextUtils.isEmpty(key)) {
            switch (mType) {
                case Constant.SEARCH_TYPE.SEARCH_DOCTOR_TYPE:
                    queryDoctorMoreSearchType();
                    return;
                case Constant.SEARCH_TYPE.SEARCH_HOSPTIAL_TYPE:
                    queryHospitalMoreSearchType();
                    return;
                case Constant.SEARCH_TYPE.SEARCH_INFO_TYPE:
                    queryInfoMoreSearchType();
                    break;

                default:
                    break;
            }
        }
        // The doctor and hospital loads end in their callbacks; every other case ends here.
        mSearchListView.refreshComplete(15);
    }

    /**
     * Child clicks in a history row. The size check guards against a position beyond the current
     * list.
     */
    @Override
    public void onItemChildClick(View view, int position, int childId) {
        if(mSearchHistoryData != null && mSearchHistoryData.size() > position){
            if(SearchHistoryRecyclerAdapter.SEARCH == childId){
                    // setText with a non-empty key does not trigger the empty-text handler, so
                    // searchData runs against the panel as it stands and then switches to results.
                    mSearchEditText.setText(mSearchHistoryData.get(position).getKey());
                    searchData(1);
            }else if(childId == SearchHistoryRecyclerAdapter.DELETE){
                deleteSearchHistoryData(mSearchHistoryData.get(position));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.search_more_history_clear:
                clearSearchHistoryData();
                break;
            case R.id.header_search_tv:
            case R.id.header_left_iv:
                hideInput(mHistoryListView);
                onBackPressed();
                break;

            default:
                break;
        }
    }

    /**
     * Info search. The results go into a new HomeInfoRecyclerAdapter, and load-more is turned off,
     * so at most one page of pageSize rows is shown.
     */
    private void queryInfoSearchType(){
        final String keyword = mSearchEditText.getText().toString().trim();
        mSearchListView.setLayoutManager(new LinearLayoutManager(mContext));
        mSearchAdapter = new HomeInfoRecyclerAdapter(mContext);
        mSearchListView.setPullRefreshEnabled(false);
        ((HomeInfoRecyclerAdapter)mSearchAdapter).setKeyword(keyword);
        LRecyclerViewAdapter infoLRecyclerViewAdapter = new LRecyclerViewAdapter(mSearchAdapter);
        infoLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object o) {
                // A tap opens the info detail page in ElvoRaCordovaActivity, built from the row's
                // infoId followed by "/0".
                if(position < mData.size())
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("cordovaUrl","file:///android_asset/www/index.html#/healthyinformation/"+((Info)mData.get(position)).getInfoId()+"/0");
                    ActivityJump.jumpActivity(mContext,ElvoRaCordovaActivity.class,bundle);
                }
            }
        });
        mSearchListView.setAdapter(infoLRecyclerViewAdapter);
        // Kept in the shared field so the response callback below notifies this wrapper and not
        // one from an earlier search.
        mSearchListLRecyclerViewAdapter = infoLRecyclerViewAdapter;
        mSearchListView.setPullRefreshEnabled(false);
        mSearchListView.setLoadMoreEnabled(false);
        mSearchTipTv.setText(R.string.main_seach_info);

        indexPage = 1 ;
        InfoRequest.getInstance().searchInfos(mContext, keyword, indexPage, pageSize, new BaseNetworkCallback() {
            @Override
            public void onSuccess(int functionid, int retcode, String retMessage, Object result) {
                sendHideLoadingDialog();
                // A null result leaves the list as it was. A parse failure is caught and only
                // printed.
                if (result !=null )
                {
                    try {
                        mNoDataTv.setVisibility(View.GONE);
                        // The page wrapper is parsed first, then its records are written back to
                        // JSON and parsed again as typed Info rows.
                        PageResponseBean<Info> responseBean = GsonParse.fromJson(result.toString(), PageResponseBean.class);
                        ArrayList<Info> data = GsonParse.fromJsonArray(responseBean.getRecords().toString(), Info.class);
                        if(data != null) {
                            if(data.size()>0)
                            {
                                // A non-empty page replaces the rows. An empty page shows the
                                // no-data view and keeps load-more off.
                                mData.clear();
                                mData.addAll(data);
                                mSearchAdapter.setData(mData);
                                mSearchListLRecyclerViewAdapter.notifyDataSetChanged();
                            }
                            else
                            {
                                mNoDataTv.setVisibility(View.VISIBLE);
                                mSearchListView.setLoadMoreEnabled(false);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(int functionid, int retcode, String retMessage, Object result) {
                sendHideLoadingDialog();
                new NetworkError().showErrorTip(retcode, SearchMoreActivity.this,retMessage);
            }
        });
    }

    /**
     * Info load-more, reached from searchDataMore for the info kind. It installs a new info
     * adapter whose item clicks do nothing, then sends an info search request.
     */
    private void queryInfoMoreSearchType(){
        final String keyword = mSearchEditText.getText().toString().trim();
        {
            indexPage +=1;
            mSearchListView.setLayoutManager(new LinearLayoutManager(mContext));
            mSearchAdapter = new HomeInfoRecyclerAdapter(mContext);
            mSearchListView.setPullRefreshEnabled(false);
            ((HomeInfoRecyclerAdapter)mSearchAdapter).setKeyword(keyword);
            LRecyclerViewAdapter infoLRecyclerViewAdapter = new LRecyclerViewAdapter(mSearchAdapter);
            infoLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, Object o) {

                }
            });
            mSearchListView.setAdapter(infoLRecyclerViewAdapter);
            mSearchListView.setPullRefreshEnabled(false);
            mSearchListView.setLoadMoreEnabled(false);
            mSearchTipTv.setText(R.string.main_seach_info);

            indexPage = 1 ;
            // On success, rows are appended to mData instead of replacing it, and an empty page
            // turns load-more off. Errors only hide the dialog and show the error tip.
            InfoRequest.getInstance().searchInfos(mContext, keyword, indexPage, pageSize, new BaseNetworkCallback() {
                @Override
                public void onSuccess(int functionid, int retcode, String retMessage, Object result) {
                    sendHideLoadingDialog();
                    if (result !=null )
                    {
                        try {
                            PageResponseBean<Info> responseBean = GsonParse.fromJson(result.toString(), PageResponseBean.class);
                            ArrayList<Info> data = GsonParse.fromJsonArray(responseBean.getRecords().toString(), Info.class);
                            if(data != null) {
                                    if(data.size()>0)
                                    {
                                        mData.addAll(data);
                                        mSearchAdapter.setData(mData);
                                        mSearchListLRecyclerViewAdapter.notifyDataSetChanged();
                                    }
                                    else
                                    {
                                        mSearchListView.setLoadMoreEnabled(false);
                                    }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(int functionid, int retcode, String retMessage, Object result) {
                    sendHideLoadingDialog();
                    new NetworkError().showErrorTip(retcode, SearchMoreActivity.this,retMessage);
                }
            });
        }
    }

    /**
     * Doctor search, used for both the browse and select modes. It installs a fresh
     * ExpertDoctorRecyclerAdapter, turns pull-to-refresh and load-more on, and requests page 1.
     */
    private void queryDoctorSearchType(){
        final String keyword = mSearchEditText.getText().toString().trim();

        mSearchListView.setLayoutManager(new LinearLayoutManager(mContext));
        mSearchAdapter = new ExpertDoctorRecyclerAdapter(mContext);
        mSearchListView.setPullRefreshEnabled(false);
        ((ExpertDoctorRecyclerAdapter)mSearchAdapter).setKeyword(keyword);
        mSearchListLRecyclerViewAdapter = new LRecyclerViewAdapter(mSearchAdapter);
        mSearchListLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object o) {
                // The position is checked against mData and null rows are skipped, because the
                // wrapper can report taps on positions outside the data rows.
                if (position < mData.size() && mData.get(position)!= null)
                {
                    // In select mode, the doctor's given name and specId go back as
                    // SelectPluginBean JSON under "activityResult" with result code
                    // REQUEST_SELECT_DEFAULT, and the screen closes. In browse mode, the expert
                    // detail page opens with the specId.
                    if(Constant.SEARCH_TYPE.SEARCH_SELECT_DOCTOR_TYPE == mType){
                        //select-plugin 选择医生
                        Intent resultIt = new Intent();
                        SelectPluginBean bean = new SelectPluginBean();
                        bean.setName(((ExpertDoctor)mData.get(position)).getGivenName());
                        bean.setId(((ExpertDoctor)mData.get(position)).getSpecId());
                        resultIt.putExtra("activityResult", GsonParse.toJson(bean));
                        setResult(Constant.ACTIVITY.REQUEST_SELECT_DEFAULT, resultIt);
                        hideInput(mHistoryListView);
                        finish();

                    }else{
                        Bundle bundle = new Bundle();
                        bundle.putString("cordovaUrl","file:///android_asset/www/index.html#/expertInfo/"+((ExpertDoctor)mData.get(position)).getSpecId()+"/1");
                        ActivityJump.jumpActivity(SearchMoreActivity.this,ElvoRaCordovaActivity.class,bundle);
                    }
                }
            }
        });
        mSearchListView.setAdapter(mSearchListLRecyclerViewAdapter);
        mSearchListView.setPullRefreshEnabled(true);
        // Clears any "no more" state left by an earlier search, so load-more can fire again for
        // the new keyword.
        mSearchListView.setNoMore(false);
        mSearchListView.setLoadMoreEnabled(true);
        mSearchTipTv.setText(R.string.search_history_activity_type_doctor);

        // A new search always starts at page 1. The request carries page 1 and size 15.
        indexPage = 1 ;
        PageRequestBean pageInfo = new PageRequestBean(indexPage,pageSize);
        DoctorRequest.getInstance().searchDoctorList(mContext, keyword, pageInfo, new BaseNetworkCallback() {
            @Override
            public void onSuccess(int functionid, int retcode, String retMessage, Object result) {
                sendHideLoadingDialog();
                // result is not checked for null here. A null result throws inside the try and is
                // only printed, which leaves the list as it was.
                try {
                    PageResponseBean<ExpertDoctor> responseBean = GsonParse.fromJson(result.toString(), PageResponseBean.class);
                    ArrayList<ExpertDoctor> data = GsonParse.fromJsonArray(responseBean.getRecords().toString(), ExpertDoctor.class);
                    if(data != null) {
                        // A non-empty first page replaces mData. An empty one shows the no-data
                        // view (hidden earlier by searchData) and turns load-more off.
                        if(data.size()>0)
                        {
                            mData.clear();
                            mData.addAll(data);
                            mSearchAdapter.setData(mData);
                            mSearchListLRecyclerViewAdapter.notifyDataSetChanged();
                        }
                        else
                        {
                            mNoDataTv.setVisibility(View.VISIBLE);
                            mSearchListView.setLoadMoreEnabled(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int functionid, int retcode, String retMessage, Object result) {
                sendHideLoadingDialog();
                new NetworkError().showErrorTip(retcode, SearchMoreActivity.this,retMessage);
            }
        });
    }
    /**
     * Doctor load-more. It advances indexPage before the request, so after the first page it asks
     * for page 2 with size 15.
     */
    private void queryDoctorMoreSearchType(){
        final String keyword = mSearchEditText.getText().toString().trim();
        indexPage +=1;
        PageRequestBean pageInfo = new PageRequestBean(indexPage,pageSize);
        DoctorRequest.getInstance().searchDoctorList(mContext, keyword, pageInfo, new BaseNetworkCallback() {
            @Override
            public void onSuccess(int functionid, int retcode, String retMessage, Object result) {
                sendHideLoadingDialog();
                // Ends the load-more footer as soon as any response arrives, before parsing, so a
                // parse failure cannot leave it spinning.
                mSearchListView.refreshComplete(15);
                try {
                    PageResponseBean<ExpertDoctor> responseBean = GsonParse.fromJson(result.toString(), PageResponseBean.class);
                    ArrayList<ExpertDoctor> data = GsonParse.fromJsonArray(responseBean.getRecords().toString(), ExpertDoctor.class);
                    if(data != null) {
                        // Appends rows. An empty page means no more results, so load-more is
                        // turned off.
                        if(data.size()>0)
                        {
                            mData.addAll(data);
                            mSearchAdapter.setData(mData);
                            mSearchListLRecyclerViewAdapter.notifyDataSetChanged();
                        }
                        else
                        {
                            mSearchListView.setLoadMoreEnabled(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int functionid, int retcode, String retMessage, Object result) {
                sendHideLoadingDialog();
                // Rolls the page back so the next load-more asks for the same page again. For
                // example, a failed request for page 2 leaves indexPage at 1, and the retry asks
                // for 2 again.
                indexPage -= 1;
                mSearchListView.refreshComplete(15);
                new NetworkError().showErrorTip(retcode, SearchMoreActivity.this,retMessage);
            }
        });
    }

    /**
     * Disease search, used for both browse and select modes. The request takes only the keyword,
     * with no page arguments, and the whole response is parsed as a plain array.
     */
    private void queryDiseaseSearchTye(){
        final String keyword = mSearchEditText.getText().toString().trim();
        mSearchListView.setLayoutManager(new LinearLayoutManager(mContext));
        mSearchAdapter = new SearchDiseaseRecyclerAdapter(mContext);
        mSearchListView.setPullRefreshEnabled(false);
        ((SearchDiseaseRecyclerAdapter)mSearchAdapter).setKeyword(keyword);
        mSearchListLRecyclerViewAdapter = new LRecyclerViewAdapter(mSearchAdapter);
        mSearchListLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object o) {
                // There is no bounds check on the position. A bad index or cast throws inside the
                // try and is only printed.
                try {
                    // In select mode, the disease name and disId go back as SelectPluginBean JSON
                    // with REQUEST_SELECT_DEFAULT, and the screen closes. Otherwise the disease
                    // page opens with the disId.
                    if(Constant.SEARCH_TYPE.SEARCH_SELECT_DISEASE_TYPE == mType){
                        //select-plugin 选择疾病
                        Intent resultIt = new Intent();
                        SelectPluginBean bean = new SelectPluginBean();
                        bean.setName(((DiseaseBean)mData.get(position)).getDisName());
                        bean.setId(((DiseaseBean)mData.get(position)).getDisId());
                        resultIt.putExtra("activityResult", GsonParse.toJson(bean));
                        setResult(Constant.ACTIVITY.REQUEST_SELECT_DEFAULT, resultIt);
                        hideInput(mHistoryListView);
                        finish();

                    }else{
                        Bundle data = new Bundle();
                        data.putString("cordovaUrl","file:///android_asset/www/index.html#/cancer/"+((DiseaseBean)mData.get(position)).getDisId());
                        ActivityJump.jumpActivity(SearchMoreActivity.this,ElvoRaCordovaActivity.class,data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mSearchListView.setAdapter(mSearchListLRecyclerViewAdapter);
        mSearchListView.setPullRefreshEnabled(true);
        mSearchListView.setNoMore(false);
        mSearchTipTv.setText(R.string.search_history_activity_type_illness);

        DiseaseRequest.getInstance().searchDiseaseList(mContext,keyword,new BaseNetworkCallback() {
            @Override
            public void onSuccess(int functionid, int retcode, String retMessage, Object result) {
                sendHideLoadingDialog();
                try {
                    mNoDataTv.setVisibility(View.GONE);
                    // Unlike the paged kinds, there is no PageResponseBean wrapper here: result
                    // itself is the JSON array.
                    ArrayList<DiseaseBean> data = GsonParse.fromJsonArray(result.toString(), DiseaseBean.class);
                    if(data != null) {
                        // A non-empty list replaces mData. An empty one shows the no-data view and
                        // turns load-more off.
                        if(data.size()>0)
                        {
                            mData.clear();
                            mData.addAll(data);
                            mSearchAdapter.setData(mData);
                            mSearchListLRecyclerViewAdapter.notifyDataSetChanged();
                        }
                        else
                        {
                            mNoDataTv.setVisibility(View.VISIBLE);
                            mSearchListView.setLoadMoreEnabled(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int functionid, int retcode, String retMessage, Object result) {
                sendHideLoadingDialog();
                new NetworkError().showErrorTip(retcode, SearchMoreActivity.this,retMessage);
            }
        });
    }
    /**
     * Department search, reached only from the select-department mode. A tap always returns the
     * department to the caller.
     */
    private void queryDeptSearchTye(){
        final String keyword = mSearchEditText.getText().toString().trim();
        mSearchListView.setLayoutManager(new LinearLayoutManager(mContext));
        mSearchAdapter = new SearchDeptRecyclerAdapter(mContext);
        mSearchListView.setPullRefreshEnabled(false);
        ((SearchDeptRecyclerAdapter)mSearchAdapter).setKeyword(keyword);
        mSearchListLRecyclerViewAdapter = new LRecyclerViewAdapter(mSearchAdapter);
        mSearchListLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object o) {
                try {
                    Intent resultIt = new Intent();
                    // The Department object itself goes into the extra, not a JSON string, so the
                    // caller reads it back as an object. Any exception is printed and the screen
                    // stays open.
                    resultIt.putExtra("activityResult", (Department) mData.get(position));
                    setResult(Constant.ACTIVITY.REQUEST_SELECT_DEFAULT, resultIt);
                    hideInput(mHistoryListView);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mSearchListView.setAdapter(mSearchListLRecyclerViewAdapter);
        mSearchListView.setPullRefreshEnabled(true);
        mSearchListView.setNoMore(false);
        mSearchTipTv.setText(R.string.search_history_activity_type_dept);
        // Asks for everything in one page by passing Integer.MAX_VALUE as the size. mType is fixed
        // and only the doctor, hospital and info paths change indexPage, so indexPage is still 1
        // here.
        DepartmentRequest.getInstance().searchDeptList(mContext,keyword,indexPage,Integer.MAX_VALUE,new BaseNetworkCallback() {
            @Override
            public void onSuccess(int functionid, int retcode, String retMessage, Object result) {
                sendHideLoadingDialog();
                try {
                    mNoDataTv.setVisibility(View.GONE);
                    // The response is paged like the doctor one: the records are taken from the
                    // wrapper and parsed again as Department rows.
                    PageResponseBean<Department> responseBean = GsonParse.fromJson(result.toString(), PageResponseBean.class);
                    ArrayList<Department> data = GsonParse.fromJsonArray(responseBean.getRecords().toString(), Department.class);
                    if(data != null) {
                        // A non-empty list replaces mData. An empty one shows the no-data view.
                        if(data.size()>0)
                        {
                            mData.clear();
                            mData.addAll(data);
                            mSearchAdapter.setData(mData);
                            mSearchListLRecyclerViewAdapter.notifyDataSetChanged();
                        }
                        else
                        {
                            mNoDataTv.setVisibility(View.VISIBLE);
                            mSearchListView.setLoadMoreEnabled(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int functionid, int retcode, String retMessage, Object result) {
                sendHideLoadingDialog();
                new NetworkError().showErrorTip(retcode, SearchMoreActivity.this,retMessage);
            }
        });

    }
    /**
     * Hospital search. It mirrors the doctor search: a fresh adapter, load-more turned on, and a
     * request for page 1 of size 15.
     */
    private void queryHospitalSearchType(){
        final String keyword = mSearchEditText.getText().toString().trim();

        mSearchListView.setLayoutManager(new LinearLayoutManager(mContext));
        mSearchAdapter = new HospitalRecyclerAdapter(mContext);
        mSearchListView.setPullRefreshEnabled(false);
        ((HospitalRecyclerAdapter)mSearchAdapter).setKeyword(keyword);
        mSearchListLRecyclerViewAdapter = new LRecyclerViewAdapter(mSearchAdapter);
        mSearchListLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object o) {
                // A tap opens the hospital detail page, using the hospId from the row's nested
                // hospital model followed by "/1".
                if (position < mData.size() && mData.get(position)!= null)
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("cordovaUrl","file:///android_asset/www/index.html#/hospitalInfo/"+((HospitalRespone)mData.get(position)).getHospitalModel().getHospId()+"/1");
                    ActivityJump.jumpActivity(SearchMoreActivity.this,ElvoRaCordovaActivity.class,bundle);
                }
            }
        });
        mSearchListView.setAdapter(mSearchListLRecyclerViewAdapter);
        mSearchListView.setPullRefreshEnabled(true);
        // Clears any "no more" state from an earlier search so paging can start again.
        mSearchListView.setNoMore(false);
        mSearchListView.setLoadMoreEnabled(true);
        mSearchTipTv.setText(R.string.search_history_activity_type_hospital);

        indexPage = 1 ;
        PageRequestBean pageInfo = new PageRequestBean(indexPage,pageSize);
        HospitalRequest.getInstance().searchHospitalList(mContext, keyword, pageInfo, new BaseNetworkCallback() {
            @Override
            public void onSuccess(int functionid, int retcode, String retMessage, Object result) {
                sendHideLoadingDialog();
                try {
                    // Hides the no-data view on any success. It is shown again below only when the
                    // first page is empty.
                    mNoDataTv.setVisibility(View.GONE);
                    PageResponseBean<HospitalRespone> responseBean = GsonParse.fromJson(result.toString(), PageResponseBean.class);
                    ArrayList<HospitalRespone> data = GsonParse.fromJsonArray(responseBean.getRecords().toString(), HospitalRespone.class);
                    if(data != null) {
                        if(data.size()>0)
                        {
                            mData.clear();
                            mData.addAll(data);
                            mSearchAdapter.setData(mData);
                            mSearchListLRecyclerViewAdapter.notifyDataSetChanged();
                        }
                        else
                        {
                            mNoDataTv.setVisibility(View.VISIBLE);
                            mSearchListView.setLoadMoreEnabled(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int functionid, int retcode, String retMessage, Object result) {
                sendHideLoadingDialog();
                new NetworkError().showErrorTip(retcode,SearchMoreActivity.this,retMessage);
            }
        });
    }
    /**
     * Hospital load-more, the same pattern as the doctor version. The page is advanced before the
     * request and rolled back on error, so a failed page is asked for again next time.
     */
    private void queryHospitalMoreSearchType(){
        final String keyword = mSearchEditText.getText().toString().trim();
        indexPage +=1;
        PageRequestBean pageInfo = new PageRequestBean(indexPage,pageSize);
        HospitalRequest.getInstance().searchHospitalList(mContext, keyword, pageInfo, new BaseNetworkCallback() {
            @Override
            public void onSuccess(int functionid, int retcode, String retMessage, Object result) {
                sendHideLoadingDialog();
                // Ends the load-more footer before parsing, so it finishes even if parsing throws.
                mSearchListView.refreshComplete(15);
                try {
                    PageResponseBean<HospitalRespone> responseBean = GsonParse.fromJson(result.toString(), PageResponseBean.class);
                    ArrayList<HospitalRespone> data = GsonParse.fromJsonArray(responseBean.getRecords().toString(), HospitalRespone.class);
                    if(data != null) {
                        // Appends rows. An empty page turns load-more off, since there is nothing
                        // left to fetch.
                        if(data.size()>0)
                        {
                            mData.addAll(data);
                            mSearchAdapter.setData(mData);
                            mSearchListLRecyclerViewAdapter.notifyDataSetChanged();
                        }
                        else
                        {
                            mSearchListView.setLoadMoreEnabled(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int functionid, int retcode, String retMessage, Object result) {
                sendHideLoadingDialog();
                indexPage -= 1;
                mSearchListView.refreshComplete(15);
                new NetworkError().showErrorTip(retcode,SearchMoreActivity.this,retMessage);
            }
        });
    }

    /**
     * Customer-service chat search. It reads matching messages from the local chat store, not from
     * the network, so no loading dialog is shown and mData and mSearchAdapter are left untouched.
     */
    private void queryCustomServiceSearchTye(){
        final String keyword = mSearchEditText.getText().toString().trim();
        ArrayList<ElvoRaChatMessage> datas = new ArrayList<>();
        IDBChatManage.IChatMessage messageDB = null;
        try {
            // The store interface is looked up by class and ID. If the lookup or the query throws,
            // datas stays empty and the no-data view keeps its state.
            messageDB = EMChatManager.queryInterface(IDBChatManage.IChatMessage.class,
                    IDBChatManage.IChatMessage.ID,mContext);
            messageDB.queryMessageByKeyWords(ElvoRaChatConstants.TYPE_CUSTOM_SERVICE_CHAT,0L,"",keyword,datas);
            // An empty match list shows the no-data view. Otherwise the view is hidden and the "no
            // more" flag is cleared.
            if(datas.size() <= 0){
                mNoDataTv.setVisibility(View.VISIBLE);
                mSearchListView.setLoadMoreEnabled(false);
            }else {
                mNoDataTv.setVisibility(View.GONE);
                mSearchListView.setNoMore(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mSearchListView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter gets the keyword and the matches before it is wrapped. Item taps do nothing,
        // and refresh and load-more are both turned off.
        ChatSearchHistoryRecordListAdapter mNoticeRecyclerAdapter = new ChatSearchHistoryRecordListAdapter(mContext);
        mSearchListView.setPullRefreshEnabled(false);
        mNoticeRecyclerAdapter.setKeyword(keyword);
        mNoticeRecyclerAdapter.setData(datas);
        LRecyclerViewAdapter noticeLRecyclerViewAdapter = new LRecyclerViewAdapter(mNoticeRecyclerAdapter);
        noticeLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object o) {
            }
        });
        mSearchListView.setAdapter(noticeLRecyclerViewAdapter);
        mSearchListView.setPullRefreshEnabled(false);
        mSearchListView.setLoadMoreEnabled(false);
        mSearchTipTv.setText(R.string.search_history_activity_custom_service_header_tip);
    }
    /**
     * 最新问题和指导方案
     */
    private void queryChatMessagesSearchTye(){
        // Searches the health-guidance or questionnaire messages in the local notice store,
        // picking the message type and header tip from mType. This method never changes the
        // no-data view, so it stays hidden from searchData even when nothing matches.
        final String keyword = mSearchEditText.getText().toString().trim();
        ArrayList<ElvoRaChatMessage> datas = new ArrayList<>();
        try {
            IDBChatManage.IChatMessageNotice dbNoticeUtils =
                    EMChatManager.queryInterface(IDBChatManage.IChatMessageNotice.class,
                            IDBChatManage.IChatMessageNotice.ID,mContext);
            // Only the health-guidance and questionnaire kinds run a query. For any other kind,
            // datas stays empty.
            switch (mType) {
                case Constant.SEARCH_TYPE.SEARCH_HEALTH_GUIDANCE:
                    mSearchTipTv.setText(R.string.search_history_activity_health_guide_header_tip);
                    dbNoticeUtils.queryMessageByKeyWords(ElvoRaChatConstants.TYPE_HEALTH_GUIDANCE,0L,"",keyword,datas);
                    break;
                case Constant.SEARCH_TYPE.SEARCH_QUESTION_NEWS:
                    mSearchTipTv.setText(R.string.search_history_activity_question_news_header_tip);
                    dbNoticeUtils.queryMessageByKeyWords(ElvoRaChatConstants.TYPE_QUESTIONNAIRE_NEWS,0L,"",keyword,datas);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Shows the matches in a ChatMessagesListRecyclerAdapter. Item taps do nothing, and
        // refresh and load-more are both turned off.
        mSearchListView.setLayoutManager(new LinearLayoutManager(mContext));
        ChatMessagesListRecyclerAdapter mNoticeRecyclerAdapter = new ChatMessagesListRecyclerAdapter(mContext);
        mSearchListView.setPullRefreshEnabled(false);
        mNoticeRecyclerAdapter.setKeyword(keyword);
        mNoticeRecyclerAdapter.setData(datas);
        LRecyclerViewAdapter noticeLRecyclerViewAdapter = new LRecyclerViewAdapter(mNoticeRecyclerAdapter);
        noticeLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object o) {
            }
        });
        mSearchListView.setAdapter(noticeLRecyclerViewAdapter);
        mSearchListView.setPullRefreshEnabled(false);
        mSearchListView.setLoadMoreEnabled(false);
    }
    /**
     * System tip search over the local notice store, filtered by the system tip message type and
     * the keyword. It works like the customer-service search but uses a different store interface
     * and row adapter.
     */
    private void querySystemTipSearchTye(){
        final String keyword = mSearchEditText.getText().toString().trim();

        ArrayList<ElvoRaChatMessage> datas = new ArrayList<>();
        try {
            IDBChatManage.IChatMessageNotice dbNoticeUtils =
                    EMChatManager.queryInterface(IDBChatManage.IChatMessageNotice.class,
                            IDBChatManage.IChatMessageNotice.ID,mContext);
            dbNoticeUtils.queryMessageByKeyWords(ElvoRaChatConstants.TYPE_SYSTEM_TIP,0L,"",keyword,datas);
            // No matches shows the no-data view. Otherwise the view is hidden and the "no more"
            // flag is cleared. If the query throws, the view keeps its state.
            if(datas.size() <= 0){
                mNoDataTv.setVisibility(View.VISIBLE);
                mSearchListView.setLoadMoreEnabled(false);
            }else {
                mNoDataTv.setVisibility(View.GONE);
                mSearchListView.setNoMore(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mSearchListView.setLayoutManager(new LinearLayoutManager(mContext));
        // The rows come from the local matches through SearchSystemTipRecyclerAdapter. Item taps
        // do nothing, and refresh and load-more are both turned off.
        SearchSystemTipRecyclerAdapter mNoticeRecyclerAdapter = new SearchSystemTipRecyclerAdapter(mContext);
        mSearchListView.setPullRefreshEnabled(false);
        mNoticeRecyclerAdapter.setKeyword(keyword);
        mNoticeRecyclerAdapter.setData(datas);
        LRecyclerViewAdapter noticeLRecyclerViewAdapter = new LRecyclerViewAdapter(mNoticeRecyclerAdapter);
        noticeLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object o) {
            }
        });
        mSearchListView.setAdapter(noticeLRecyclerViewAdapter);
        mSearchListView.setPullRefreshEnabled(false);
        mSearchListView.setLoadMoreEnabled(false);
        mSearchTipTv.setText(R.string.search_history_activity_system_tip_header_tip);
    }
}
