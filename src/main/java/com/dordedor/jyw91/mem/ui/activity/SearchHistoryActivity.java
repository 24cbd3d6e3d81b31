/*
 * Runs a search screen whose mode comes from the "searchType" intent extra. With empty input it
 * lists the keywords saved for that mode and, after a search, shows grouped result sections.
 * onCreate wires the DAO, views and listeners, then loads history. A search, started from the
 * keyboard or a history row, saves the keyword through insertSearchHistory, hides the history pane
 * and dispatches on mType. The main type sends a network request whose onSuccess callback builds
 * the sections. The all-news type queries local chat message stores directly. Each section is a
 * GlobalSearchTypeView appended to mSearchContentContainLl, and its footer opens
 * SearchMoreActivity for the full list.
 */
package com.dordedor.jyw91.mem.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordedor.jyw91.mem.R;
import com.dordedor.jyw91.mem.application.ElvoRaApplication;
import com.dordedor.jyw91.mem.business.doctor.ExpertDoctor;
import com.dordedor.jyw91.mem.business.home.HomeRequest;
import com.dordedor.jyw91.mem.business.home.MainSearchRespones;
import com.dordedor.jyw91.mem.business.hospital.Hospital;
import com.dordedor.jyw91.mem.business.info.Info;
import com.dordedor.jyw91.mem.business.login.DiseaseBean;
import com.dordedor.jyw91.mem.database.dao.SearchHistory;
import com.dordedor.jyw91.mem.database.dao.SearchHistoryDao;
import com.dordedor.jyw91.mem.ui.adapter.ChatMessagesListRecyclerAdapter;
import com.dordedor.jyw91.mem.ui.adapter.ExpertDoctorRecyclerAdapter;
import com.dordedor.jyw91.mem.ui.adapter.HomeInfoRecyclerAdapter;
import com.dordedor.jyw91.mem.ui.adapter.HospitalSearchRecyclerAdapter;
import com.dordedor.jyw91.mem.ui.adapter.SearchDiseaseRecyclerAdapter;
import com.dordedor.jyw91.mem.ui.adapter.SearchHistoryRecyclerAdapter;
import com.dordedor.jyw91.mem.ui.adapter.SearchSystemTipRecyclerAdapter;
import com.dordedor.jyw91.mem.ui.view.GlobalSearchTypeView;
import com.common.constant.Constant;
import com.common.network.baseInterface.BaseNetworkCallback;
import com.common.ui.activity.BaseActivity;
import com.common.ui.view.ClearEditTextView;
import com.common.ui.view.ToastShow;
import com.common.ui.view.swiperecycler.interfaces.OnItemChildClickListener;
import com.common.ui.view.swiperecycler.interfaces.OnItemClickListener;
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
import java.util.List;

/**
 * Description:搜索历史界面
 */
public class SearchHistoryActivity extends BaseActivity implements OnItemChildClickListener, BaseNetworkCallback {

    //起始页码
    private static final int STAET_PAGE_INDEX = 1;
    /**
     * Number of rows each result section is given as its visible maximum; a section's "more"
     * footer appears only when its list is longer than this.
     */
    private static int INIT_PAGESIZE = 3;
    /**
     * Number of results requested per category, both from the network and from the local message
     * stores. With 3 visible and up to 5 fetched, a category returning 4 or 5 items shows the
     * footer, while one returning 1 to 3 hides it.
     */
    private static int INIT_PAGESIZE_MAX = 5;
    private static int INIT_PAGEINDEX = 1;

    private LayoutInflater mLayoutInflater;

    /**
     * Shown only while the history list for the current type is non-empty; a tap reaches
     * clearSearchHistoryData through doClick.
     */
    @BindView(R.id.search_history_history_clear)
    Button mClearBt;

    /**
     * Shown when a search finds nothing in every category. Each new search hides it first, and so
     * does clearing the text.
     */
    @BindView(R.id.search_history_content_no_data)
    TextView mContentNoDataTv;

    //无搜索记录提示
    @BindView(R.id.search_history_history_no_data)
    TextView mNoDataTv;

    //查询类型
    private int mType = Constant.SEARCH_TYPE.SEARCH_MAIN_TYPE;

    //保存顶部条件搜索条件Layout
    @BindView(R.id.search_history_type_rl)
    RelativeLayout mSearchTypeLl;

    /**
     * Holds the category shortcut buttons for doctors, hospitals, illnesses and info. It is
     * visible for every mode except SEARCH_ALL_NEWS_TYPE.
     */
    @BindView(R.id.search_history_main_type_contain_ll)
    LinearLayout mMainTypeContainLl;

    /**
     * Holds the message-category shortcut buttons. It is made visible only when mType is
     * SEARCH_ALL_NEWS_TYPE.
     */
    @BindView(R.id.search_history_news_type_contain_ll)
    LinearLayout mNewsTypeContainLl;

    //保存搜索内容EditText
    private ClearEditTextView mSearchEditText;

    //数据库操作类
    private SearchHistoryDao mSearchHistoryDBM;

    //搜索历史列表
    private LRecyclerView mHistoryListView;

    //顶部搜索历史Layout
    private RelativeLayout mSearchHistoryContainLl;
    //搜索结果Layout
    private LinearLayout mSearchContentContainLl;
    /**
     * Bound to mSearchHistoryData in initView; every reload hands the same list back through
     * setData so the rows redraw.
     */
    private SearchHistoryRecyclerAdapter mSearchHistoryAdapter;
    /**
     * Backing list shared with the history adapter. It is cleared and refilled in place, so a
     * position reported by onItemChildClick indexes straight into it.
     */
    private ArrayList<SearchHistory> mSearchHistoryData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_history);
        ButterKnife.bind(this);

        // A missing extra yields SEARCH_DEFAULT, which shows an error toast and finishes before
        // any setup. Otherwise the order matters: the DAO must exist before loadSearchHistoryData,
        // and initView must create mSearchEditText and the adapter before setListener and the
        // first load touch them.
        mType = getIntent().getIntExtra("searchType", Constant.SEARCH_TYPE.SEARCH_DEFAULT);
        if (Constant.SEARCH_TYPE.SEARCH_DEFAULT == mType) {
            ToastShow.showShortCustomToast(this, R.string.unknow_error);
            finish();
        } else {
            mLayoutInflater = LayoutInflater.from(this);
            initDataBase();
            initView();
            initBaseView();
            setListener();
            loadSearchHistoryData();
        }

    }

    /**
     * Description:初始化数据库操作类
     *
     * @return void
     */
    private void initDataBase() {
        // History rows go to the DAO from getmUserDaoSession when that session is non-null,
        // otherwise to the one from getDaoSession. Every DB method calls this again if the DAO is
        // still null.
        if (ElvoRaApplication.getInstance().getmUserDaoSession() != null) {
            mSearchHistoryDBM = ElvoRaApplication.getInstance().getmUserDaoSession().getSearchHistoryDao();
        } else {
            mSearchHistoryDBM = ElvoRaApplication.getInstance().getDaoSession().getSearchHistoryDao();
        }
    }

    /**
     * 初始化界面控件
     */
    private void initView() {
        mSearchEditText = (ClearEditTextView) findViewById(R.id.header_search);
        mSearchHistoryContainLl = (RelativeLayout) findViewById(R.id.search_history_history_ll);
        mSearchContentContainLl = (LinearLayout) findViewById(R.id.search_history_content_contain_ll);

        // Sets the main-mode defaults first, so only the all-news mode needs an override.
        mMainTypeContainLl.setVisibility(View.VISIBLE);
        mNewsTypeContainLl.setVisibility(View.GONE);
        if (Constant.SEARCH_TYPE.SEARCH_ALL_NEWS_TYPE == mType) {
            mMainTypeContainLl.setVisibility(View.GONE);
            mNewsTypeContainLl.setVisibility(View.VISIBLE);
        }
        mSearchEditText.setHint(R.string.main_seach_title);
        mHistoryListView = (LRecyclerView) findViewById(R.id.search_history_history_list);
        mHistoryListView.setLayoutManager(new LinearLayoutManager(mContext));
        mSearchHistoryAdapter = new SearchHistoryRecyclerAdapter(mContext);
        mSearchHistoryAdapter.setOnItemChildClickListener(this);
        // The history list is filled by a single local query, so pull-to-refresh and load-more are
        // both turned off.
        mHistoryListView.setPullRefreshEnabled(false);
        mSearchHistoryAdapter.setData(mSearchHistoryData);
        LRecyclerViewAdapter mLRecyclerViewAdapter = new LRecyclerViewAdapter(mSearchHistoryAdapter);
        mHistoryListView.setAdapter(mLRecyclerViewAdapter);
        mHistoryListView.setPullRefreshEnabled(false);
        mHistoryListView.setLoadMoreEnabled(false);
    }

    /**
     * 设置监听器
     */
    private void setListener() {
        // Only editor action id 3 starts a search, always from the first page constant; other
        // actions do nothing here.
        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (3 == actionId) {
                    searchData(STAET_PAGE_INDEX);
                }

                // Returning false leaves the event unconsumed, so the editor's default handling
                // for the action still runs.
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

            @Override
            public void afterTextChanged(Editable s) {
                // Only the emptied state is handled, with whitespace-only text counting as empty.
                // Typing never searches live; clearing the field switches back to history mode,
                // drops old result sections and reloads history so keywords saved by recent
                // searches appear.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    mSearchHistoryContainLl.setVisibility(View.VISIBLE);
                    mSearchContentContainLl.setVisibility(View.GONE);
                    mContentNoDataTv.setVisibility(View.GONE);
                    mSearchTypeLl.setVisibility(View.VISIBLE);
                    mSearchContentContainLl.removeAllViews();

                    loadSearchHistoryData();
                }
            }
        });
    }


    @Override
    public void onItemChildClick(View view, int position, int childId) {
        // The bounds check ignores clicks whose position no longer exists in the list. Filling the
        // field with a saved key leaves the text non-empty, so the text watcher does not reset the
        // view before searchData runs.
        if (null != mSearchHistoryData && mSearchHistoryData.size() > position) {
            if (SearchHistoryRecyclerAdapter.SEARCH == childId) {
                mSearchEditText.setText(mSearchHistoryData.get(position).getKey());
                searchData(STAET_PAGE_INDEX);
            } else if (SearchHistoryRecyclerAdapter.DELETE == childId) {
                deleteSearchHistoryData(mSearchHistoryData.get(position));
            }
        }
    }

    /**
     * 历史搜索表插入数据
     *
     * @param key 搜索根据关键字搜索记录
     * @return void
     */
    public void insertSearchHistory(String key) {
        if (null == mSearchHistoryDBM) {
            initDataBase();
        }

        if (null != mSearchHistoryDBM) {
            //先查询是否存在，存在就用查询到的id来更新，不存在就插入
            List<SearchHistory> result = mSearchHistoryDBM.queryBuilder().where(SearchHistoryDao.Properties.Type.eq(mType), SearchHistoryDao.Properties.Key.eq(key)).list();
            if (null != result && result.size() > 0 && null != result.get(0)) {
                // Reusing the found id makes insertOrReplace overwrite that row, refreshing its
                // timestamp and raising its count, for example from 2 to 3. A keyword seen for the
                // first time is written with count 0 and no id.
                mSearchHistoryDBM.insertOrReplace(new SearchHistory(result.get(0).getId(), mType, key, System.currentTimeMillis(), result.get(0).getCount() + 1));
            } else {
                mSearchHistoryDBM.insertOrReplace(new SearchHistory(mType, key, System.currentTimeMillis(), 0));
            }
        }
    }

    /**
     * 获取数据集合
     *
     * @return void
     */
    public void loadSearchHistoryData() {
        if (null == mSearchHistoryDBM) {
            initDataBase();
        }

        if (null != mSearchHistoryDBM) {
            mSearchHistoryData.clear();
            // Filters only by the current mode and adds no ordering clause, so rows appear in the
            // order the query returns them.
            List<SearchHistory> data = mSearchHistoryDBM.queryBuilder().where(SearchHistoryDao.Properties.Type.eq(mType)).list();
            // The clear button and the empty label are toggled only when the query returned a
            // list; an empty list hides the button and shows the label.
            if (data != null) {
                mSearchHistoryData.addAll(data);

                //如果没有搜索记录，显示没有数据标签，并设置清除按钮不可见
                if (data.size() <= 0) {
                    mClearBt.setVisibility(View.GONE);
                    mNoDataTv.setVisibility(View.VISIBLE);
                } else {
                    mClearBt.setVisibility(View.VISIBLE);
                    mNoDataTv.setVisibility(View.GONE);
                }
            }

            // Runs even when the query returned null; the list is then empty because it was
            // cleared above.
            mSearchHistoryAdapter.setData(mSearchHistoryData);
        }
    }

    /**
     * 删除数据集合对应数据
     *
     * @param data
     * @return void
     */
    public void deleteSearchHistoryData(SearchHistory data) {
        if (null == mSearchHistoryDBM) {
            initDataBase();
        }

        if (null != mSearchHistoryDBM) {
            // After deleting the row it reloads from the database rather than removing it locally,
            // so the list and the empty-state views match what is stored.
            mSearchHistoryDBM.delete(data);

            //重新加载当前类型的搜索记录
            loadSearchHistoryData();
        }
    }

    /**
     * 清除数据集合对应数据
     *
     * @return void
     */
    public void clearSearchHistoryData() {
        if (null == mSearchHistoryDBM) {
            initDataBase();
        }

        if (null != mSearchHistoryDBM) {
            //删除集合中的对应数据并更新Adpater中集合数据
            for (SearchHistory deleteSearchHistory : mSearchHistoryData) {
                mSearchHistoryDBM.delete(deleteSearchHistory);
            }

            //重新初始化集合数据
            mSearchHistoryData.clear();
            mSearchHistoryAdapter.setData(mSearchHistoryData);
            //按钮不可以点击，显示没有数据
            mClearBt.setVisibility(View.GONE);
            mNoDataTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Description:根据关键字和页面显示的子类型搜索数据并保存搜索关键字
     *
     * @param pageIndex 页面索引
     * @return void
     */
    public void searchData(int pageIndex) {
        // Input is trimmed, so "  " counts as empty and only triggers a toast, and nothing is
        // saved.
        String key = mSearchEditText.getText().toString().trim();
        if (TextUtils.isEmpty(key)) {
            ToastShow.showShortCustomToast(this, R.string.search_history_activity_search_key_empty);
        } else {
            //根据关键字搜索
            insertSearchHistory(key);

            //重新加载根据关键字搜索到的数据
            mSearchHistoryContainLl.setVisibility(View.GONE);
            mSearchContentContainLl.setVisibility(View.VISIBLE);

            //隐藏条件搜索布局
            mSearchTypeLl.setVisibility(View.GONE);
            mContentNoDataTv.setVisibility(View.GONE);
            // Only the main and all-news modes fetch anything. Any other mode still saves the
            // keyword and shows the empty results pane.
            switch (mType) {
                case Constant.SEARCH_TYPE.SEARCH_MAIN_TYPE:
                    queryMainSearchType();
                    break;
                case Constant.SEARCH_TYPE.SEARCH_ALL_NEWS_TYPE:
                    queryNewsSearchType();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 根据输入关键字参数，查询主搜索中输入关键字可以搜索到的数据
     */
    private void queryMainSearchType() {

        // The trimmed text is kept in the keyword field so that onSuccess, which runs later,
        // highlights with the keyword that was sent even if the field has since changed.
        keyword = mSearchEditText.getText().toString().trim();
        sendShowLoadingDialog(R.string.searching, "");
        // userId stays -1 when no member info or user id is present, and that value is sent as is.
        long userId = -1;

        try {
            if (null != ElvoRaApplication.getInstance().getgMemberInfo() && null != ElvoRaApplication.getInstance().getgMemberInfo().getUserId()) {
                userId = ElvoRaApplication.getInstance().getgMemberInfo().getUserId();
            }

            // The result arrives through onSuccess or onError on this activity, which implements
            // BaseNetworkCallback. An exception thrown while building the request is only printed.
            HomeRequest.getInstance().searchByKeyword(mContext, userId, keyword, 0, INIT_PAGESIZE_MAX, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取资讯搜索结果，并添加到列表中
     */
    private void addInfoTypeView(MainSearchRespones globalSearchRespons, String keyword) {
        // Called from onSuccess inside its try block, so an exception here skips any later
        // sections of that response.
        final ArrayList<Info> newsList = globalSearchRespons.getInfos();

        // An empty category adds no section at all, so no bare header is shown.
        if (0 != newsList.size()) {
            GlobalSearchTypeView newsListView = new GlobalSearchTypeView(this);
            HomeInfoRecyclerAdapter mSearchExportDoctorAdapter = new HomeInfoRecyclerAdapter(mContext);
            mSearchExportDoctorAdapter.setKeyword(keyword);
            // Each section gets INIT_PAGESIZE as its adapter's visible maximum, while the full
            // list of up to INIT_PAGESIZE_MAX items is still passed in.
            mSearchExportDoctorAdapter.setMaxVisibleNum(INIT_PAGESIZE);
            mSearchExportDoctorAdapter.setData(newsList);
            newsListView.setRecyclerAdapter(mSearchExportDoctorAdapter, new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, Object o) {
                    // Checks the position against this section's own list before opening
                    // ElvoRaCordovaActivity with a "cordovaUrl" built from the info id.
                    if (position < newsList.size()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("cordovaUrl", "file:///android_asset/www/index.html#/healthyinformation/" + newsList.get(position).getInfoId() + "/0");
                        ActivityJump.jumpActivity(mContext, ElvoRaCordovaActivity.class, bundle);
                    }
                }
            });
            newsListView.setItemTitle(getResString(R.string.main_seach_info));
            // With INIT_PAGESIZE at 3, a list of 4 shows the "more" footer and a list of 3 hides
            // it.
            if (INIT_PAGESIZE < globalSearchRespons.getInfos().size()) {
                newsListView.setMoreViewVisable(View.VISIBLE);
            } else {
                newsListView.setMoreViewVisable(View.GONE);
            }

            newsListView.setMoreViewTxt(getResString(R.string.search_history_activity_news_footer_more));
            newsListView.setMoreViewOnclick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens SearchMoreActivity for the info category using the current field text.
                    searchMore(Constant.SEARCH_TYPE.SEARCH_INFO_TYPE);
                }
            });
            final LinearLayout.LayoutParams doctorparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            mSearchContentContainLl.addView(newsListView, doctorparams);
        }
    }

    /**
     * 获取专家医生搜索结果，并添加到列表中
     */
    private void addDoctorTypeView(MainSearchRespones globalSearchRespons, String keyword) {
        // Follows the same pattern as the info section. It also skips null entries on click, and
        // its page route for a doctor ends with "/1".
        final ArrayList<ExpertDoctor> doctorList = globalSearchRespons.getSpecs();

        if (0 != doctorList.size()) {
            GlobalSearchTypeView doctorListView = new GlobalSearchTypeView(this);
            ExpertDoctorRecyclerAdapter mSearchExportDoctorAdapter = new ExpertDoctorRecyclerAdapter(mContext);
            mSearchExportDoctorAdapter.setKeyword(keyword);
            mSearchExportDoctorAdapter.setMaxVisibleNum(INIT_PAGESIZE);
            mSearchExportDoctorAdapter.setData(doctorList);
            doctorListView.setRecyclerAdapter(mSearchExportDoctorAdapter, new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, Object o) {
                    Bundle dataBd;
                    dataBd = new Bundle();

                    // Both the bounds check and the null check must pass before a page opens;
                    // otherwise the tap is ignored.
                    if (position < doctorList.size() && null != doctorList.get(position)) {
                        dataBd.putString("cordovaUrl", "file:///android_asset/www/index.html#/expertInfo/" + doctorList.get(position).getSpecId() + "/1");
                        ActivityJump.jumpActivity(SearchHistoryActivity.this, ElvoRaCordovaActivity.class, dataBd);
                    }

                }
            });
            doctorListView.setItemTitle(getResString(R.string.search_history_activity_doctor_header_tip));
            // Shows the footer only when more doctors were returned than the section shows.
            if (INIT_PAGESIZE < doctorList.size()) {
                doctorListView.setMoreViewVisable(View.VISIBLE);
            } else {
                doctorListView.setMoreViewVisable(View.GONE);
            }

            doctorListView.setMoreViewTxt(getResString(R.string.search_history_activity_doctor_footer_more));
            doctorListView.setMoreViewOnclick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchMore(Constant.SEARCH_TYPE.SEARCH_DOCTOR_TYPE);
                }
            });
            final LinearLayout.LayoutParams doctorparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            mSearchContentContainLl.addView(doctorListView, doctorparams);
        }
    }

    /**
     * 获取医院搜索结果，并添加到列表中
     */
    private void addHospitalTypeView(MainSearchRespones globalSearchRespons, String keyword) {
        // The hospital section mirrors the doctor section, keyed by the hospital id and using its
        // own header and footer strings.
        final ArrayList<Hospital> hospitalList = globalSearchRespons.getHosps();
        if (0 != hospitalList.size()) {
            GlobalSearchTypeView hospitalView = new GlobalSearchTypeView(this);
            HospitalSearchRecyclerAdapter mSearchHospitalAdapter = new HospitalSearchRecyclerAdapter(mContext);
            mSearchHospitalAdapter.setKeyword(keyword);
            mSearchHospitalAdapter.setMaxVisibleNum(INIT_PAGESIZE);
            mSearchHospitalAdapter.setData(hospitalList);
            hospitalView.setRecyclerAdapter(mSearchHospitalAdapter, new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, Object o) {
                    Bundle dataBd;
                    dataBd = new Bundle();

                    // Taps on a stale position or a null hospital are ignored.
                    if (position < hospitalList.size() && null != hospitalList.get(position)) {
                        dataBd.putString("cordovaUrl", "file:///android_asset/www/index.html#/hospitalInfo/" + hospitalList.get(position).getHospId() + "/1");
                        ActivityJump.jumpActivity(SearchHistoryActivity.this, ElvoRaCordovaActivity.class, dataBd);
                    }

                }
            });
            hospitalView.setItemTitle(getResString(R.string.search_history_activity_type_hospital));
            if (INIT_PAGESIZE < hospitalList.size()) {
                hospitalView.setMoreViewVisable(View.VISIBLE);
            } else {
                hospitalView.setMoreViewVisable(View.GONE);
            }

            hospitalView.setMoreViewTxt(getResString(R.string.search_history_activity_hospital_footer_more));
            hospitalView.setMoreViewOnclick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchMore(Constant.SEARCH_TYPE.SEARCH_HOSPTIAL_TYPE);
                }
            });
            final LinearLayout.LayoutParams doctorparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            mSearchContentContainLl.addView(hospitalView, doctorparams);
        }
    }

    /**
     * 获取疾病信息搜索结果，并添加到列表中
     */
    private void addDiseaseTypeView(MainSearchRespones globalSearchRespons, String keyword) {
        // The disease section's page route takes only the disease id, with no trailing "/1" as the
        // doctor and hospital routes have.
        final ArrayList<DiseaseBean> diseases = globalSearchRespons.getDiseases();

        if (0 != diseases.size()) {
            GlobalSearchTypeView DiseaseView = new GlobalSearchTypeView(this);
            SearchDiseaseRecyclerAdapter mSearchExportDoctorAdapter = new SearchDiseaseRecyclerAdapter(mContext);
            mSearchExportDoctorAdapter.setKeyword(keyword);
            mSearchExportDoctorAdapter.setMaxVisibleNum(INIT_PAGESIZE);
            mSearchExportDoctorAdapter.setData(diseases);
            DiseaseView.setRecyclerAdapter(mSearchExportDoctorAdapter, new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, Object o) {
                    Bundle data = new Bundle();
                    // The page opens only for an existing, non-null entry at the tapped position.
                    if (position < diseases.size() && null != diseases.get(position)) {
                        data.putString("cordovaUrl", "file:///android_asset/www/index.html#/cancer/" + diseases.get(position).getDisId());
                        ActivityJump.jumpActivity(SearchHistoryActivity.this, ElvoRaCordovaActivity.class, data);
                    }

                }
            });
            DiseaseView.setItemTitle(getResString(R.string.search_history_activity_type_illness));
            if (INIT_PAGESIZE < diseases.size()) {
                DiseaseView.setMoreViewVisable(View.VISIBLE);
            } else {
                DiseaseView.setMoreViewVisable(View.GONE);
            }

            DiseaseView.setMoreViewTxt(getResString(R.string.search_history_activity_diease_footer_more));
            DiseaseView.setMoreViewOnclick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchMore(Constant.SEARCH_TYPE.SEARCH_DISEASE_TYPE);
                }
            });
            final LinearLayout.LayoutParams doctorparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            mSearchContentContainLl.addView(DiseaseView, doctorparams);
        }
    }


    /**
     * 点击Footer更多后,在显示全部的数据
     */
    public void searchMore(int type) {
        // Reads the live field text, not the keyword field, so text edited after a search is what
        // SearchMoreActivity receives.
        Bundle searchMoreBd = new Bundle();
        searchMoreBd.putString("searchKeyWord", mSearchEditText.getText().toString().trim());
        // The "searchType" key names the category to expand, the same key this activity reads on
        // start.
        searchMoreBd.putInt("searchType", type);
        ActivityJump.jumpActivity(SearchHistoryActivity.this, SearchMoreActivity.class, searchMoreBd);
    }

    //请求网络数据回掉


    @Override
    public void onSuccess(int functionid, int retcode, String retMessage, Object result) {
        // The loading dialog is hidden for every callback before the function id is checked.
        sendHideLoadingDialog();

        if (Constant.NETWORK.REQUEST_MAIN_SEARCH == functionid) {
            // Only responses to the main search request are handled; the payload is parsed from
            // result.toString() into MainSearchRespones.
            MainSearchRespones globalSearchRespons = GsonParse.fromJson(result.toString(), MainSearchRespones.class);
            try {
                // queryMainSearchType does not clear the pane, so sections from the previous
                // search stay visible until this point.
                mSearchContentContainLl.removeAllViews();
                // If all four categories are empty the no-data label is shown. Each add method
                // then skips its empty list, so nothing else is added.
                if (0 == globalSearchRespons.getHosps().size() && 0 == globalSearchRespons.getInfos().size()
                        && 0 == globalSearchRespons.getSpecs().size() && 0 == globalSearchRespons.getDiseases().size()) {
                    mContentNoDataTv.setVisibility(View.VISIBLE);
                }
                // The sections appear in this order: doctors, hospitals, diseases, info. An
                // exception in any step is printed and stops the steps that follow.
                addDoctorTypeView(globalSearchRespons, keyword);
                addHospitalTypeView(globalSearchRespons, keyword);
                addDiseaseTypeView(globalSearchRespons, keyword);
                addInfoTypeView(globalSearchRespons, keyword);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(int functionid, int retcode, String retMessage, Object result) {
        // On failure only the dialog is hidden; the results pane keeps whatever sections it
        // already holds.
        sendHideLoadingDialog();
    }


    @OnClick({R.id.header_search_tv, R.id.search_history_history_clear, R.id.search_history_type_info_tv, R.id.search_history_type_doctor_tv
            , R.id.search_history_type_hospitalr_tv, R.id.search_history_type_illness_tv, R.id.search_history_news_type_system_tip_tv
            , R.id.search_history_news_type_custom_service_tv, R.id.search_history_news_type_health_guidance_tv, R.id.search_history_news_type_question_news_tv})
    void doClick(View v) {
        // The header button hides the keyboard and goes back, and the clear button empties
        // history; both return before the jump. Every other shortcut opens SearchMoreActivity with
        // only a "searchType" and no keyword.
        Bundle searchMoreBd = new Bundle();
        switch (v.getId()) {
            case R.id.header_search_tv:
                hideInput(mHistoryListView);
                onBackPressed();
                return;
            case R.id.search_history_type_doctor_tv:
                searchMoreBd.putInt("searchType", Constant.SEARCH_TYPE.SEARCH_DOCTOR_TYPE);
                break;
            case R.id.search_history_type_hospitalr_tv:
                searchMoreBd.putInt("searchType", Constant.SEARCH_TYPE.SEARCH_HOSPTIAL_TYPE);
                break;
            case R.id.search_history_type_illness_tv:
                searchMoreBd.putInt("searchType", Constant.SEARCH_TYPE.SEARCH_DISEASE_TYPE);
                break;
            case R.id.search_history_type_info_tv:
                searchMoreBd.putInt("searchType", Constant.SEARCH_TYPE.SEARCH_INFO_TYPE);
                break;
            case R.id.search_history_news_type_system_tip_tv:
                searchMoreBd.putInt("searchType", Constant.SEARCH_TYPE.SEARCH_SYSETEM_TIP);
                break;
            case R.id.search_history_news_type_custom_service_tv:
                searchMoreBd.putInt("searchType", Constant.SEARCH_TYPE.SEARCH_CUSTOM_CHAT_TYPE);
                break;
            case R.id.search_history_news_type_health_guidance_tv:
                searchMoreBd.putInt("searchType", Constant.SEARCH_TYPE.SEARCH_HEALTH_GUIDANCE);
                break;
            case R.id.search_history_news_type_question_news_tv:
                searchMoreBd.putInt("searchType", Constant.SEARCH_TYPE.SEARCH_QUESTION_NEWS);
                break;
            case R.id.search_history_history_clear:
                clearSearchHistoryData();
                return;
            default:
                break;
        }
        ActivityJump.jumpActivity(mContext, SearchMoreActivity.class, searchMoreBd);
    }

    /**
     * Written by both query methods and read by every section builder, so it must be set before
     * any section is added.
     */
    private String keyword;

    /**
     * 消息中心----搜到关键字所在位置的页面
     */
    private void queryNewsSearchType() {
        // Runs synchronously against local stores, with no dialog or callback. It clears earlier
        // sections first, then adds them in order: system tips, health guidance, questionnaire,
        // custom service.
        mSearchContentContainLl.removeAllViews();
        keyword = mSearchEditText.getText().toString().trim();
        ArrayList<ElvoRaChatMessage> customSerivceList = new ArrayList<>();
        ArrayList<ElvoRaChatMessage> systemTipList = new ArrayList<>();
        ArrayList<ElvoRaChatMessage> healthGuideList = new ArrayList<>();
        ArrayList<ElvoRaChatMessage> questionNesList = new ArrayList<>();
        // Either store lookup may return null; each is then skipped on its own, so one missing
        // store does not block the other's sections.
        IDBChatManage.IChatMessage chatMessageDBUtils = EMChatManager.queryInterface(IDBChatManage.IChatMessage.class,
                IDBChatManage.IChatMessage.ID, mContext);
        IDBChatManage.IChatMessageNotice dbNoticeUtils = EMChatManager.queryInterface(IDBChatManage.IChatMessageNotice.class,
                IDBChatManage.IChatMessageNotice.ID, mContext);

        if (null != dbNoticeUtils) {
            // Each query fills the list it is passed, capped at INIT_PAGESIZE_MAX, and the list is
            // handed straight to its section builder.
            dbNoticeUtils.queryMessageByKeyWordsSize(ElvoRaChatConstants.TYPE_SYSTEM_TIP, 0L, "", keyword, INIT_PAGESIZE_MAX, systemTipList);
            addSystemTipView(systemTipList);
            dbNoticeUtils.queryMessageByKeyWordsSize(ElvoRaChatConstants.TYPE_HEALTH_GUIDANCE, 0L, "", keyword, INIT_PAGESIZE_MAX, healthGuideList);
            addHealthGuideView(healthGuideList);
            dbNoticeUtils.queryMessageByKeyWordsSize(ElvoRaChatConstants.TYPE_QUESTIONNAIRE_NEWS, 0L, "", keyword, INIT_PAGESIZE_MAX, questionNesList);
            addQuestionNewsView(questionNesList);
        }
        if (null != chatMessageDBUtils) {
            chatMessageDBUtils.queryMessageByKeyWordsSize(ElvoRaChatConstants.TYPE_CUSTOM_SERVICE_CHAT, 0L, "", keyword, INIT_PAGESIZE_MAX, customSerivceList);
            addCustomServiceView(customSerivceList);
        }

        // The no-data label shows when all four lists are empty, which includes the case where
        // both stores were unavailable.
        if (0 == systemTipList.size() && 0 == healthGuideList.size() && 0 == questionNesList.size() && 0 == customSerivceList.size()) {
            mContentNoDataTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取系统提示消息搜索结果，并添加到列表中
     */
    private void addSystemTipView(final ArrayList<ElvoRaChatMessage> chatMessagesList) {
        // System tips use their own adapter, and taps on their rows do nothing.
        if (0 != chatMessagesList.size()) {
            GlobalSearchTypeView searchListView = new GlobalSearchTypeView(this);
            SearchSystemTipRecyclerAdapter mSearchAdapter = new SearchSystemTipRecyclerAdapter(mContext);
            mSearchAdapter.setKeyword(keyword);
            mSearchAdapter.setMaxVisibleNum(INIT_PAGESIZE);
            mSearchAdapter.setData(chatMessagesList);
            searchListView.setRecyclerAdapter(mSearchAdapter, new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, Object o) {
                }
            });
            searchListView.setItemTitle(getResString(R.string.search_history_activity_system_tip_header_tip));
            if (INIT_PAGESIZE < chatMessagesList.size()) {
                searchListView.setMoreViewVisable(View.VISIBLE);
            } else {
                searchListView.setMoreViewVisable(View.GONE);
            }

            // The footer expands into SearchMoreActivity with the system-tip type, passing the
            // live field text.
            searchListView.setMoreViewTxt(getResString(R.string.search_history_activity_system_tip_footer_more));
            searchListView.setMoreViewOnclick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchMore(Constant.SEARCH_TYPE.SEARCH_SYSETEM_TIP);
                }
            });
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            mSearchContentContainLl.addView(searchListView, params);
        }
    }

    /**
     * 获取健康指导消息搜索结果，并添加到列表中
     */
    private void addHealthGuideView(final ArrayList<ElvoRaChatMessage> chatMessagesList) {
        // Health guidance shares ChatMessagesListRecyclerAdapter with the questionnaire section;
        // the two differ only in header, footer text and the type sent to searchMore.
        if (0 != chatMessagesList.size()) {
            GlobalSearchTypeView searchListView = new GlobalSearchTypeView(this);
            ChatMessagesListRecyclerAdapter mSearchAdapter = new ChatMessagesListRecyclerAdapter(mContext);
            mSearchAdapter.setKeyword(keyword);
            mSearchAdapter.setMaxVisibleNum(INIT_PAGESIZE);
            mSearchAdapter.setData(chatMessagesList);
            searchListView.setRecyclerAdapter(mSearchAdapter, new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, Object o) {
                }
            });
            searchListView.setItemTitle(getResString(R.string.search_history_activity_health_guide_header_tip));
            // With up to 5 messages fetched and 3 visible, a footer appears only for 4 or 5
            // matches.
            if (INIT_PAGESIZE < chatMessagesList.size()) {
                searchListView.setMoreViewVisable(View.VISIBLE);
            } else {
                searchListView.setMoreViewVisable(View.GONE);
            }

            searchListView.setMoreViewTxt(getResString(R.string.search_history_activity_health_guide_footer_more));
            searchListView.setMoreViewOnclick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchMore(Constant.SEARCH_TYPE.SEARCH_HEALTH_GUIDANCE);
                }
            });
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            mSearchContentContainLl.addView(searchListView, params);
        }
    }

    /**
     * 获取问诊消息搜索结果，并添加到列表中
     */
    private void addQuestionNewsView(final ArrayList<ElvoRaChatMessage> chatMessagesList) {
        // Questionnaire messages come from the notice store, with taps ignored like the other
        // message sections.
        if (0 != chatMessagesList.size()) {
            GlobalSearchTypeView searchListView = new GlobalSearchTypeView(this);
            ChatMessagesListRecyclerAdapter mSearchAdapter = new ChatMessagesListRecyclerAdapter(mContext);
            mSearchAdapter.setKeyword(keyword);
            mSearchAdapter.setMaxVisibleNum(INIT_PAGESIZE);
            mSearchAdapter.setData(chatMessagesList);
            searchListView.setRecyclerAdapter(mSearchAdapter, new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, Object o) {
                }
            });
            searchListView.setItemTitle(getResString(R.string.search_history_activity_question_news_header_tip));
            // The footer rule is the same as in the other sections: shown only when more messages
            // were returned than INIT_PAGESIZE.
            if (INIT_PAGESIZE < chatMessagesList.size()) {
                searchListView.setMoreViewVisable(View.VISIBLE);
            } else {
                searchListView.setMoreViewVisable(View.GONE);
            }

            searchListView.setMoreViewTxt(getResString(R.string.search_history_activity_question_news_footer_more));
            searchListView.setMoreViewOnclick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchMore(Constant.SEARCH_TYPE.SEARCH_QUESTION_NEWS);
                }
            });
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            mSearchContentContainLl.addView(searchListView, params);
        }
    }

    /**
     * 获取客服消息搜索结果，并添加到列表中
     */
    private void addCustomServiceView(final ArrayList<ElvoRaChatMessage> chatMessagesList) {
        // Custom service results come from the chat message store rather than the notice store,
        // and use ChatSearchHistoryRecordListAdapter.
        if (0 != chatMessagesList.size()) {
            GlobalSearchTypeView searchListView = new GlobalSearchTypeView(this);
            ChatSearchHistoryRecordListAdapter mSearchAdapter = new ChatSearchHistoryRecordListAdapter(mContext);
            mSearchAdapter.setKeyword(keyword);
            mSearchAdapter.setMaxVisibleNum(INIT_PAGESIZE);
            mSearchAdapter.setData(chatMessagesList);
            searchListView.setRecyclerAdapter(mSearchAdapter, new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, Object o) {
                }
            });
            searchListView.setItemTitle(getResString(R.string.search_history_activity_custom_service_header_tip));
            if (INIT_PAGESIZE < chatMessagesList.size()) {
                searchListView.setMoreViewVisable(View.VISIBLE);
            } else {
                searchListView.setMoreViewVisable(View.GONE);
            }

            searchListView.setMoreViewTxt(getResString(R.string.search_history_activity_custom_service_footer_more));
            searchListView.setMoreViewOnclick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The footer opens SearchMoreActivity for the custom chat category with the
                    // current field text.
                    searchMore(Constant.SEARCH_TYPE.SEARCH_CUSTOM_CHAT_TYPE);
                }
            });
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            mSearchContentContainLl.addView(searchListView, params);
        }
    }

}
