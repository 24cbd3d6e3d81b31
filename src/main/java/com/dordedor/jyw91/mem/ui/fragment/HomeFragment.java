/*
 * Runs the home screen: a scroll view whose title bar fades in over a top banner, followed by an
 * unfinished-task list, a disease tag cloud, a hospital banner and the first page of information
 * items. Each onResume refreshes every section. Most sections first show JSON cached in
 * SharedPreferences, or built-in defaults, and then request fresh data; the callback replaces the
 * shared list field, writes it back to the cache and updates the view. Tasks and information items
 * also read local stores: unread chat sessions badge the tasks, pushed-info rows drive the red
 * dot, and unread rows hold read flags until the server accepts them. A broadcast receiver,
 * registered in onCreateView and unregistered in onDestroyView, reloads the information section
 * when a push arrives.
 */
package com.dordedor.jyw91.mem.ui.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.dordedor.jyw91.mem.R;
import com.dordedor.jyw91.mem.application.ElvoRaApplication;
import com.dordedor.jyw91.mem.business.PageResponseBean;
import com.dordedor.jyw91.mem.business.home.Banner;
import com.dordedor.jyw91.mem.business.home.HomeRequest;
import com.dordedor.jyw91.mem.business.hospital.HospitalBanner;
import com.dordedor.jyw91.mem.business.hospital.HospitalRequest;
import com.dordedor.jyw91.mem.business.info.Info;
import com.dordedor.jyw91.mem.business.info.InfoPush;
import com.dordedor.jyw91.mem.business.info.InfoPushDao;
import com.dordedor.jyw91.mem.business.info.InfoRequest;
import com.dordedor.jyw91.mem.business.info.InfoUnread;
import com.dordedor.jyw91.mem.business.info.InfoUnreadDao;
import com.dordedor.jyw91.mem.business.login.CustomerInfoBean;
import com.dordedor.jyw91.mem.business.login.DiseaseBean;
import com.dordedor.jyw91.mem.business.login.LoginRequest;
import com.dordedor.jyw91.mem.business.quickask.QuickAskApplyDoctorInfoResult;
import com.dordedor.jyw91.mem.business.quickask.QuickAskRequest;
import com.dordedor.jyw91.mem.business.task.TaskRequest;
import com.dordedor.jyw91.mem.business.task.TaskResult;
import com.dordedor.jyw91.mem.chat.StartChatManager;
import com.dordedor.jyw91.mem.database.SharedPreferenceUtil;
import com.dordedor.jyw91.mem.ui.activity.ElvoRaCordovaActivity;
import com.dordedor.jyw91.mem.ui.activity.InfoListActivity;
import com.dordedor.jyw91.mem.ui.activity.QuickAskActivity;
import com.dordedor.jyw91.mem.ui.activity.SearchHistoryActivity;
import com.dordedor.jyw91.mem.ui.activity.WebActivity;
import com.dordedor.jyw91.mem.ui.adapter.DiseaseAdapter;
import com.dordedor.jyw91.mem.ui.adapter.HomeInfoRecyclerAdapter;
import com.dordedor.jyw91.mem.ui.adapter.HomeTaskRecyclerAdapter;
import com.dordedor.jyw91.mem.ui.view.StickyScrollView;
import com.common.constant.Constant;
import com.common.log.DebugLog;
import com.common.network.NetworkError;
import com.common.network.baseInterface.BaseNetworkCallback;
import com.common.ui.fragment.BaseFragment;
import com.common.ui.view.ToastShow;
import com.common.ui.view.imageBanner.ImageBanner;
import com.common.ui.view.imageBanner.ImageBannerView;
import com.common.ui.view.imageBanner.ImageTextBannerView;
import com.common.ui.view.swiperecycler.interfaces.OnItemClickListener;
import com.common.ui.view.swiperecycler.recyclerview.LRecyclerView;
import com.common.ui.view.swiperecycler.recyclerview.LRecyclerViewAdapter;
import com.common.ui.view.swiperecycler.view.NoScrollLinearLayoutManager;
import com.common.ui.view.tagflow.FlowLayout;
import com.common.ui.view.tagflow.TagFlowLayout;
import com.common.utils.ActivityJump;
import com.common.utils.GsonParse;
import com.common.zxing.activity.ZxingCaptureActivity;
import com.hyphenate.easeui.elvora.bean.ElvoRaChatMessage;
import com.hyphenate.easeui.elvora.database.EMChatManager;
import com.hyphenate.easeui.elvora.database.IDBChatManage;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the scroll listener so the sticky scroll view can report its offset, which
 * onScrollChanged turns into the title bar background.
 */
public class HomeFragment extends BaseFragment implements StickyScrollView.OnScrollChangedListener{
    @BindView(R.id.scrollView)
    StickyScrollView mStickyScrollView;
    @BindView(R.id.header_line_iv)
    ImageView mHeaderLineIv;
    @BindView(R.id.home_title)
    RelativeLayout mTitleRl;
    /**
     * Looked up inside the title layout by initView rather than bound, so these network-loss views
     * are null when the title layout lacks them; every use checks mNetWorkRl for null first.
     */
    protected RelativeLayout mNetWorkRl;
    protected ImageView mNetWorkIv;
    protected TextView mNetWorkTv;
    @BindView(R.id.content_ll)
    LinearLayout mContentLl;
    @BindView(R.id.title_banner_view)
    ImageBannerView mImageBannerView;
    @BindView(R.id.hospital_banner_view)
    ImageTextBannerView mHospitalImageBannerView;
    private Unbinder unbinder;
    private int mCurrentAlpha = 0;
    private ArrayList<ImageBanner> mBanners = new ArrayList<>();
    /**
     * Pixels of scroll over which the title fades in. It is first set to the banner height, then
     * reduced by the title and status bar heights. It stays 0 until both layout listeners have
     * run.
     */
    private int height = 0;
    private static final String TAG = "HomeFragment";

    @BindView(R.id.home_info_more_iv)
    ImageView mInfoMoreIv;
    @BindView(R.id.home_info_more)
    TextView mInfoMoreTv;
    @BindView(R.id.home_task_rv)
    RecyclerView mTaskRv;
    @BindView(R.id.home_task_status_space_iv)
    ImageView mTaskStatusSpaceIv;
    @BindView(R.id.home_task_status_tv)
    TextView mTaskStatusTv;
    @BindView(R.id.home_task_status_rl)
    RelativeLayout mTaskStatusRl;
    @BindView(R.id.home_task_title_rl)
    RelativeLayout mTaskTitleRl;
    @BindView(R.id.home_serious_illness_tfl)
    TagFlowLayout mSeriousIllnessTfl;
    @BindView(R.id.home_info_rv)
    LRecyclerView mInfoRv;

    /**
     * True while the task list shows every task, false while it is capped at three. initTaskView
     * resets it to false on every rebuild to match the adapter's cap.
     */
    private boolean isTaskStatusOpen = false;
    private HomeTaskRecyclerAdapter mTaskAdapter;
    private ArrayList<TaskResult> mHomeTasks = new ArrayList<>();
    private ArrayList<DiseaseBean> mDiseases = new ArrayList<>();
    private DiseaseAdapter mDiseaseAdapter;
    private ArrayList<ImageBanner> mHospitalBanners = new ArrayList<>();
    private ArrayList<Info> mInfos = new ArrayList<>();
    private int mCurrentInfoPageIndex = 1;
    /**
     * Rows here mark information items opened locally whose read flag has not yet been accepted by
     * the server; uploadInfoReadFlag deletes them on success.
     */
    private InfoUnreadDao mInfoUnreadDao;

    /**
     * Guards downloadFristInfo so that a second call made while a request is pending, for example
     * from the push receiver during onResume, starts no new request.
     */
    private boolean isInfoLoading = false;
    private LRecyclerViewAdapter mInfoLRecyclerViewAdapter;
    @BindView(R.id.home_info_red_dot_tv)
    TextView mInfoRedDotTv;
    /**
     * Each row stands for a pushed information item not yet opened; refreshInfoRedDot shows the
     * red dot whenever any row exists.
     */
    private InfoPushDao mInfoPushDao;
    private HomeInfoRecyclerAdapter mInfoAdapter;
    /**
     * Chat notice and session stores are fetched again before each use in initTaskView and
     * dealUnfinishTask instead of being kept from creation.
     */
    IDBChatManage.IChatMessageNotice dbNoticeUtils;
    IDBChatManage.IChatMessageSession dbSessionUtils;
    /**
     * The DAOs are taken before initView and setListener and before the first onResume, because
     * initInfos and refreshInfoRedDot read them. setListener also registers the push receiver, so
     * this method needs an attached activity.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_home, container, false);
        mContext = getContext();
        unbinder = ButterKnife.bind(this, mContentView);
        mInfoUnreadDao = ElvoRaApplication.getInstance().getDaoSession().getInfoUnreadDao();
        mInfoPushDao = ElvoRaApplication.getInstance().getDaoSession().getInfoPushDao();
        initView();
        setListener();
        return mContentView;
    }

    /**
     * Turns the shared title layout into the home variant: the search box is shown and the
     * right-hand scan icon is hidden.
     */
    private void initView() {
        initTitleScroll();
        mTitleRl.findViewById(R.id.header_search_rl).setVisibility(View.VISIBLE);
        mTitleRl.findViewById(R.id.header_search_right_iv).setVisibility(View.GONE);
        mNetWorkRl = (RelativeLayout) mTitleRl.findViewById(R.id.network_lose_rl);
        mNetWorkIv = (ImageView) mTitleRl.findViewById(R.id.network_lose_iv);
        mNetWorkTv = (TextView) mTitleRl.findViewById(R.id.network_lose_tv);

        // A tap on the network-loss strip opens the system Wi-Fi settings screen.
        if(mNetWorkRl!=null) {
            mNetWorkRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Called from outside the fragment when connectivity returns or is lost; both calls only
     * toggle the strip and do nothing when the title layout has no such strip.
     */
    public void dealNetworkReConnect(){
        if(mNetWorkRl!=null) {
            mNetWorkRl.setVisibility(View.GONE);
        }
    }

    public void dealNetworkLose(){
        if(mNetWorkRl!=null) {
            mNetWorkRl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts with a fully transparent white title and no divider line. It then measures the banner
     * and the title once each after layout, to derive the fade distance and the sticky offset.
     */
    private void initTitleScroll(){
        mStickyScrollView.setOnScrollListener(this);
        mHeaderLineIv.setVisibility(View.GONE);
        mTitleRl.setBackgroundColor(Color.argb(0, 255,255,255));
        ViewTreeObserver viewTreeObserver = mImageBannerView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){

            @Override
            public void onGlobalLayout() {
                // The listener removes itself after the first layout pass, so later changes to the
                // banner height are not picked up.
                height = mImageBannerView.getHeight();
                mImageBannerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        ViewTreeObserver titleTreeObserver = mTitleRl.getViewTreeObserver();
        titleTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The subtraction needs height to already hold the banner height from the banner
                // listener. Example: banner 600, title 150, status bar 60 gives a fade distance of
                // 390.
                height = height - mTitleRl.getHeight() - getStatusHeight();
                // Sticky children stop below the title and status bar, so with the numbers above
                // they stick at 210 pixels from the top.
                mStickyScrollView.setStickTop(mTitleRl.getHeight() + getStatusHeight());
                mTitleRl.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

    }

    /**
     * Views are unbound first, then the receiver registered in setListener is removed.
     * unregisterReceiver throws when the receiver is not registered, and the catch keeps that from
     * failing the teardown.
     */
    @Override
    public void onDestroyView() {
        unbinder.unbind();
        if(infoPushReceiver != null && getActivity() != null){
            try{
                getActivity().unregisterReceiver(infoPushReceiver);
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        super.onDestroyView();
    }

    /**
     * Every return to the screen reloads all sections. initInfos rebuilds the info adapters and
     * requests page one again, and refreshInfoRedDot recomputes the dot from the push DAO.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshBannerViewData();
        refreshHospitalBannerViewData();
        refreshDisease();
        refreshUnfinishTask();
        initInfos();
        refreshInfoRedDot();
        // The password check runs only while the application flag says there is no password; once
        // refreshHasPassword stores true, later resumes skip the request.
        if(!ElvoRaApplication.getInstance().isHasPassword()) {
            refreshHasPassword();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Shows cached banners at once and then refreshes them from the network. The three built-in
     * banners with local images are used when the cache is empty or cannot be parsed. A cached
     * empty list parses without error, so it stays empty rather than falling back.
     */
    public void refreshBannerViewData() {
        if (mImageBannerView != null) {
            String bannerJson = SharedPreferenceUtil.getInstance().getString("HomeTitleBannerJson", "");
            boolean isNeedInit = true;
            if(!TextUtils.isEmpty(bannerJson)){
                try {
                    // The list is cleared before parsing, so a parse failure leaves it empty and
                    // the isNeedInit branch then fills in the defaults.
                    mBanners.clear();
                    ArrayList<ImageBanner> list = GsonParse.fromJsonArray(bannerJson, ImageBanner.class);
                    mBanners.addAll(list);
                    isNeedInit = false;
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            if(isNeedInit){
                mBanners.clear();
                mBanners.add(new ImageBanner("","http://h5.html.healthsite.example/index.html#/about",R.mipmap.banner1,"示例平台介绍"));
                mBanners.add(new ImageBanner("","http://h5.html.healthsite.example/index.html#/memberbenefits",R.mipmap.banner2,"会员福利"));
                mBanners.add(new ImageBanner("","http://h5.html.healthsite.example/index.html#/seekexpert",R.mipmap.banner3,"求医之路"));
            }
            mImageBannerView.setList(mBanners);
            // The network refresh starts after the cached list is already on screen, so the banner
            // shows something while the request is pending.
            downloadBannerViewData();
        }
    }

    /**
     * On success the response replaces mBanners, is cached as JSON under the same key that
     * refreshBannerViewData reads, and is shown. On error only a log is written, so the banners
     * already on screen stay.
     */
    public void downloadBannerViewData(){
        HomeRequest.getInstance().requestAllBanners(mContext, new BaseNetworkCallback() {
            @Override
            public void onSuccess(int functionid, int retcode, String retMessage, Object result) {
                try {
                    boolean isNeedInit = true;
                    // Cleared before the response is checked, so a null or empty response leaves
                    // mBanners empty. That empty list is cached and shown, and no defaults are
                    // restored here.
                    mBanners.clear();
                    if (result != null) {
                        ArrayList<Banner> data = GsonParse.fromJsonArray(result.toString(), Banner.class);
                        if (data.size() > 0) {
                            isNeedInit = false;
                            ArrayList<ImageBanner> tmpImageBanner = new ArrayList<>();
                            for(Banner tmpBanner : data){
                                // Server banners carry an image path and a resource id of 0, while
                                // the built-in ones carry an empty path and a mipmap resource.
                                tmpImageBanner.add(new ImageBanner(tmpBanner.getFilePath(), tmpBanner.getLinkPath(), 0,tmpBanner.getAttachDesc()));
                            }
                            mBanners.addAll(tmpImageBanner);
                        }
                    }

                    // The cache is written before the view update. If the fragment is detached,
                    // getActivity() returns null, the exception lands in the catch, and the cache
                    // is saved but the view is not updated.
                    SharedPreferenceUtil.getInstance().putString("HomeTitleBannerJson", JSON.toJSONString(mBanners));
                    // setList is posted with runOnUiThread, so the banner view is changed on the
                    // main thread whichever thread delivers the callback.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mImageBannerView.setList(mBanners);
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(int functionid, int retcode, String retMessage, Object result) {
                DebugLog.e("TAG", "请求首页banner失败");
            }
        });
    }

    /**
     * Maps the vertical offset t to the title background: transparent at or above the top, a blue
     * tint of growing alpha across the fade distance, and the header drawable beyond it. While
     * height is still 0, any positive t goes straight to the last branch, so the division never
     * runs with a zero divisor.
     */
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {

        if (t <= 0) {
            mCurrentAlpha = 0;
            mTitleRl.setBackgroundColor(Color.argb(0, 255,255,255));
        } else if (t > 0 && t <= height) {
            // fade the title background in while the banner scrolls out
            float scale = (float)t / height;
            // Example: height 400 and t 100 give scale 0.25 and alpha 63, since the cast truncates
            // 63.75; at t 400 alpha reaches 255.
            int alpha = (int) (255 * scale);
            mCurrentAlpha = alpha;
            mTitleRl.setBackgroundColor(Color.argb(alpha, 71, 118, 229));
        } else {
            // Past the fade distance the solid color is replaced by the header background
            // drawable, not by an opaque version of the tint.
            mCurrentAlpha = 255;
            mTitleRl.setBackgroundResource(R.drawable.header_bg);
        }
    }

    /**
     * Rebuilds the task list from mHomeTasks each time a task refresh completes. It attaches the
     * click handler, loads unread chat sessions for badges and then sets the expand/collapse row.
     */
    private void initTaskView(){
        if(mTaskRv != null){
            isTaskStatusOpen = false;
            mTaskRv.setLayoutManager(new LinearLayoutManager(mContext));
            // Auto-measure lets the list size to its content inside the outer scroll view instead
            // of taking a fixed viewport height.
            mTaskRv.getLayoutManager().setAutoMeasureEnabled(true);
            mTaskAdapter = new HomeTaskRecyclerAdapter(mContext);
            mTaskRv.setHasFixedSize(true);
            mTaskAdapter.setData(mHomeTasks);
            mTaskRv.setAdapter(mTaskAdapter);
            // Collapsed by default: the adapter is limited to three rows, and openOrCloseTask
            // raises or restores this limit.
            mTaskAdapter.setMaxVisibleNum(3);
            // Nested scrolling is off so the outer sticky scroll view handles all scrolling and
            // its offset keeps driving the title fade.
            mTaskRv.setNestedScrollingEnabled(false);
            mTaskAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, Object o) {
                    // The bounds and null checks guard against a click arriving for a position
                    // that is no longer in the list after a refresh.
                    if (mHomeTasks != null && mHomeTasks.size() > position && mHomeTasks.get(position) != null) {
                        dealUnfinishTask(mHomeTasks.get(position));
                    }
                }
            });

            // Unread sessions are collected into a fresh list and handed to the adapter. If the
            // chat store cannot be obtained, the adapter simply gets no session data.
            dbSessionUtils = EMChatManager.queryInterface(IDBChatManage.IChatMessageSession.class, IDBChatManage.IChatMessageSession.ID,mContext);
            if(dbSessionUtils != null && mTaskAdapter != null){
                ArrayList<ElvoRaChatMessage> sessions = new ArrayList<>();
                dbSessionUtils.queryAllUnRead(sessions);
                mTaskAdapter.setSession(sessions);
            }
            // Runs after the adapter is set so the toggle row matches the current task count and
            // the freshly reset collapsed state.
            updateTaskStatusView();
        }
    }

    /**
     * Opens the page for a task by its apply type, then marks its chat notices and sessions read
     * and refreshes the unread badges. The read marking runs for every type that reaches it,
     * including types with no page.
     */
    private void dealUnfinishTask(TaskResult task){
        // Without an app id there is no page to open and nothing to mark read.
        if (task.getAppId() == null) {
            return;
        }
        Bundle bundle = new Bundle();
        boolean isStart = false;
        switch (task.getApplyType()){
            case 1://快问快答
                // An app id of -3 selects a built-in static page instead of a real consultation.
                if (-3 == task.getAppId()){
                    bundle.putString("cordovaUrl","file:///android_asset/www/index.html#/staticquickask");
                    ActivityJump.jumpActivity(getActivity(), ElvoRaCordovaActivity.class, bundle);
                }else {
                    // Without a chat account the doctor details are fetched first, and
                    // requestQuickAskDoctorInfo starts the chat when they arrive; with no
                    // logged-in user id nothing is requested.
                    if(TextUtils.isEmpty(task.getEasemobAccount())){
                        if(ElvoRaApplication.getInstance().getgMemberInfo()!= null
                                && ElvoRaApplication.getInstance().getgMemberInfo().getUserId()!= null){
                            requestQuickAskDoctorInfo(task.getAppId(), ElvoRaApplication.getInstance().getgMemberInfo().getUserId());
                        }
                    }else {
                        // With a chat account present, the chat starts directly, but only when the
                        // task has a last task code.
                        if(!TextUtils.isEmpty(task.getLastTaskCode())){
                            isStart = StartChatManager.getInstance().startDoctorChat(getActivity(),task.getAppId(),task.getEasemobAccount(),task.getLastTaskCode(),task.getIsWorkTime(),task.getIsDefaultAccount(),false,task.getAssigneeId());
                        }
                    }
                }
                break;
            case 3://求医之路
                // For type 3 the same -3 app id opens a static route page; any other id is
                // appended to the route view path, so app id 15 opens ".../circuit/15".
                if (-3 == task.getAppId()){
                    bundle.putString("cordovaUrl","file:///android_asset/www/index.html#/statichtml/staticcircuit");
                    ActivityJump.jumpActivity(getActivity(), ElvoRaCordovaActivity.class, bundle);
                }else {
                    bundle.putString("cordovaUrl","file:///android_asset/www/index.html#/dovrouterview/circuit/" + task.getAppId());
                    ActivityJump.jumpActivity(getActivity(), ElvoRaCordovaActivity.class, bundle);
                }
                break;
            // Type 4 has no static case: the app id is always appended to the accompany route
            // path.
            case 4://陪诊
                bundle.putString("cordovaUrl","file:///android_asset/www/index.html#/accompanyList/accompanyCircuit/" + task.getAppId());
                ActivityJump.jumpActivity(getActivity(), ElvoRaCordovaActivity.class, bundle);
                break;
            default:
                break;
        }

        // Both stores are looked up again here. The badges are refreshed only when both exist and
        // the task list has been built; otherwise the read state is left unchanged.
        dbSessionUtils = EMChatManager.queryInterface(IDBChatManage.IChatMessageSession.class, IDBChatManage.IChatMessageSession.ID, mContext);
        dbNoticeUtils = EMChatManager.queryInterface(IDBChatManage.IChatMessageNotice.class, IDBChatManage.IChatMessageNotice.ID, mContext);
        if(dbNoticeUtils != null && dbSessionUtils != null && mTaskAdapter != null){
            // The empty string is passed as the third argument for both stores, and the unread
            // list is then re-queried so the badge reflects the new state.
            dbNoticeUtils.updateReadStatus(task.getApplyType(),task.getAppId(),"");
            dbSessionUtils.updateReadStatus(task.getApplyType(), task.getAppId(),"");
            ArrayList<ElvoRaChatMessage> sessions = new ArrayList<>();
            dbSessionUtils.queryAllUnRead(sessions);
            mTaskAdapter.setSession(sessions);
            mTaskAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fetches the doctor details for a consultation task and starts a doctor chat with them.
     * Failures, including a chat that does not start, are turned into an error tip through
     * onError.
     */
    private void requestQuickAskDoctorInfo(long appId, long userId) {
        QuickAskRequest.getInstance().requestQuickAskDoctorInfo(mContext, appId, userId, new BaseNetworkCallback() {
            @Override
            public void onSuccess(int functionid, int retcode, String retMessage, Object result) {
                if (result != null) {
                    QuickAskApplyDoctorInfoResult quickAskApplyDoctorInfoResult = GsonParse.fromJson(result.toString(), QuickAskApplyDoctorInfoResult.class);
                    if (quickAskApplyDoctorInfoResult != null) {
                        boolean isStart = StartChatManager.getInstance().startDoctorChat(getActivity(), appId, quickAskApplyDoctorInfoResult.getEasemobAccount(), quickAskApplyDoctorInfoResult.getTaskCode(), quickAskApplyDoctorInfoResult.getIsWorkTime(), quickAskApplyDoctorInfoResult.getIsDefaultAccount(), false,quickAskApplyDoctorInfoResult.getCustId());
                        // A chat that fails to start is reported through this callback's own
                        // onError with code 100002, so the same error tip path handles it.
                        if (!isStart) {
                            onError(functionid, 100002, "", null);
                        }
                    } else {
                        // A response that cannot be parsed into the result type is reported with
                        // code 1001; a null result shows nothing at all.
                        onError(functionid, 1001, "", null);
                    }
                }
                DebugLog.d("test", "");
            }

            @Override
            public void onError(int functionid, int retcode, String retMessage, Object result) {
                NetworkError mNetworkError = new NetworkError();
                mNetworkError.showErrorTip(retcode, getActivity(), retMessage);
            }
        });
    }

    /**
     * Loads the user's unfinished tasks and rebuilds the task list. When no user is logged in, the
     * built-in example tasks are used.
     */
    private void refreshUnfinishTask(){
        CustomerInfoBean memberInfo = ElvoRaApplication.getInstance().getgMemberInfo();
        // The request also needs an attached activity; a logged-in user without one falls into the
        // else branch and only rebuilds the view from the current list.
        if(memberInfo != null && memberInfo.getUserId() != null && getActivity() != null){
            TaskRequest.getInstance().requestAllUnfinishTask(getActivity(), memberInfo.getUserId(), new BaseNetworkCallback() {
                @Override
                public void onSuccess(int functionid, int retcode, String retMessage, Object result) {
                    if (result != null) {
                        mHomeTasks.clear();
                        try {
                            ArrayList<TaskResult> data = GsonParse.fromJsonArray(result.toString(), TaskResult.class);
                            // A non-empty server list replaces the tasks and records in the
                            // per-user static_data preference that real tasks have been seen;
                            // initExampleTask reads this flag.
                            if(data != null && data.size() > 0){
                                mHomeTasks.addAll(data);
                                if(ElvoRaApplication.getInstance().getgMemberInfo() != null && ElvoRaApplication.getInstance().getgMemberInfo().getUserId() != null) {
                                    SharedPreferenceUtil.getInstance().putBoolean(ElvoRaApplication.getInstance().getgMemberInfo().getUserId() + "static_data", true);
                                }
                            }else{
                                // An empty server list shows example tasks, subject to the
                                // per-user flags checked in initExampleTask.
                                initExampleTask(1);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    // The view is rebuilt after every successful response, even a null one, which
                    // leaves the previous tasks in place; an error keeps the old list and view.
                    if(getActivity() != null && !getActivity().isFinishing()){
                        initTaskView();
                    }
                }

                @Override
                public void onError(int functionid, int retcode, String retMessage, Object result) {
                    DebugLog.e("TAG", "请求未完成任务失败");
                }
            });
        }else{
            // Only a missing user clears the list for the logged-out examples; an attached check
            // failure alone keeps whatever tasks are already loaded.
            if(memberInfo == null || memberInfo.getUserId() == null){
                mHomeTasks.clear();
                initExampleTask(0);
            }
            initTaskView();
        }
    }

    /**
     * Fills mHomeTasks with the application's static quick-ask and serious-illness task lists.
     * Flag 0 always adds them, and flag 1 adds them only when a logged-in user still lacks at
     * least one of three per-user preference flags.
     */
    private void initExampleTask(int flag){
        mHomeTasks.clear();
        if(1 == flag) {
            if(ElvoRaApplication.getInstance().getgMemberInfo() != null && ElvoRaApplication.getInstance().getgMemberInfo().getUserId() != null) {
                boolean isFirstStatic = SharedPreferenceUtil.getInstance().getBoolean(ElvoRaApplication.getInstance().getgMemberInfo().getUserId() + "static_data", false);
                boolean isFirstStaticService = SharedPreferenceUtil.getInstance().getBoolean(ElvoRaApplication.getInstance().getgMemberInfo().getUserId() + "static_service_data", false);
                boolean isFirstStaticQuickAsk = SharedPreferenceUtil.getInstance().getBoolean(ElvoRaApplication.getInstance().getgMemberInfo().getUserId() + "static_quickask_data", false);
                // Example: for user 42 with "42static_data" true but "42static_quickask_data"
                // false, the examples are still shown; only when all three flags are true does the
                // list stay empty.
                if (!isFirstStatic || !isFirstStaticService || !isFirstStaticQuickAsk) {
                    mHomeTasks.addAll(ElvoRaApplication.getInstance().getgStaticQuickAskTaskList());//添加快问快答和求医之路
                    mHomeTasks.addAll(ElvoRaApplication.getInstance().getgStaticSeriousIllTaskList());
                }
            }
        }else {
            // The logged-out path adds the examples without consulting any preference.
            mHomeTasks.addAll(ElvoRaApplication.getInstance().getgStaticQuickAskTaskList());//添加快问快答和求医之路
            mHomeTasks.addAll(ElvoRaApplication.getInstance().getgStaticSeriousIllTaskList());
        }
    }

    /**
     * Shows or hides the task header, spacer and toggle row by task count: none hides the header
     * and spacer, up to three hides the toggle, and more than three shows the toggle with an icon
     * and label that match isTaskStatusOpen.
     */
    private void updateTaskStatusView(){
        if(mHomeTasks != null){
            mTaskStatusSpaceIv.setVisibility(View.VISIBLE);
            mTaskTitleRl.setVisibility(View.VISIBLE);
            if(mHomeTasks.size() <= 0){
                mTaskStatusSpaceIv.setVisibility(View.GONE);
                mTaskTitleRl.setVisibility(View.GONE);
            }else if(mHomeTasks.size() <= 3){
                // With three or fewer tasks the cap of three already shows them all, so no toggle
                // is needed.
                mTaskStatusRl.setVisibility(View.GONE);
            }else{
                // setBounds is required because setCompoundDrawables uses the drawable's own
                // bounds; without them the icon would not appear.
                mTaskStatusRl.setVisibility(View.VISIBLE);
                Drawable drawable;
                if(!isTaskStatusOpen) {
                    drawable = ContextCompat.getDrawable(mContext, R.mipmap.home_task_more_open);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mTaskStatusTv.setText(R.string.home_more_task_open);
                }else{
                    drawable = ContextCompat.getDrawable(mContext, R.mipmap.home_task_more_close);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mTaskStatusTv.setText(R.string.home_more_task_close);
                }
                if (drawable != null) {
                    mTaskStatusTv.setCompoundDrawables(drawable,null,null,null);
                }
                mTaskStatusTv.postInvalidate();
            }
        }
    }

    @OnClick(R.id.home_task_status_rl)
    void openOrCloseTask(){
        // Toggles between showing three tasks and showing all of them. Example: with seven tasks,
        // a collapsed list shows three; a tap raises the cap to seven and switches to the close
        // icon and label, and the next tap restores three.
        if(mTaskStatusTv != null && mTaskAdapter != null && mHomeTasks.size() > 0){
            Drawable drawable;
            if(isTaskStatusOpen) {
                drawable = ContextCompat.getDrawable(mContext, R.mipmap.home_task_more_open);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mTaskStatusTv.setText(R.string.home_more_task_open);
                mTaskAdapter.setMaxVisibleNum(3);
                mTaskAdapter.notifyDataSetChanged();
                isTaskStatusOpen = false;
            }else{
                drawable = ContextCompat.getDrawable(mContext, R.mipmap.home_task_more_close);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mTaskStatusTv.setText(R.string.home_more_task_close);
                mTaskAdapter.setMaxVisibleNum(mHomeTasks.size());
                mTaskAdapter.notifyDataSetChanged();
                isTaskStatusOpen = true;
            }
            if (drawable != null) {
                mTaskStatusTv.setCompoundDrawables(drawable,null,null,null);
            }
            mTaskStatusTv.postInvalidate();
        }
    }

    /**
     * Fills mDiseases with a fixed list of twelve disease names, used when neither the cache nor
     * the server provides any.
     */
    private void initDiseases(){
        mDiseases.clear();
        mDiseases.add(new DiseaseBean(Long.valueOf(0),0L,"肺癌","","",0L,""));
        mDiseases.add(new DiseaseBean(Long.valueOf(0),0L,"肝癌","","",0L,""));
        mDiseases.add(new DiseaseBean(Long.valueOf(0),0L,"胃癌","","",0L,""));
        mDiseases.add(new DiseaseBean(Long.valueOf(0),0L,"宫颈癌","","",0L,""));
        mDiseases.add(new DiseaseBean(Long.valueOf(0),0L,"乳腺癌","","",0L,""));
        mDiseases.add(new DiseaseBean(Long.valueOf(0),0L,"尿毒症","","",0L,""));
        mDiseases.add(new DiseaseBean(Long.valueOf(0),0L,"抑郁症","","",0L,""));
        mDiseases.add(new DiseaseBean(Long.valueOf(0),0L,"脑梗死","","",0L,""));
        mDiseases.add(new DiseaseBean(Long.valueOf(0),0L,"冠心病","","",0L,""));
        mDiseases.add(new DiseaseBean(Long.valueOf(0),0L,"肝硬化","","",0L,""));
        mDiseases.add(new DiseaseBean(Long.valueOf(0),0L,"肺栓塞","","",0L,""));
        mDiseases.add(new DiseaseBean(Long.valueOf(0),0L,"甲亢","","",0L,""));
    }

    /**
     * Same cache-then-network pattern as the title banner. The cached JSON is shown if it parses,
     * otherwise the built-in list, and then the server list is requested.
     */
    private void refreshDisease(){
        if(mSeriousIllnessTfl != null) {
            String diseaseJson = SharedPreferenceUtil.getInstance().getString("HomeDiseaseJson", "");

            boolean isNeedInit = true;
            if (!TextUtils.isEmpty(diseaseJson)) {
                try {
                    mDiseases.clear();
                    ArrayList<DiseaseBean> list = GsonParse.fromJsonArray(diseaseJson, DiseaseBean.class);
                    mDiseases.addAll(list);
                    isNeedInit = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (isNeedInit) {
                initDiseases();
            }
            // A new adapter is built over mDiseases on each call; the network callback later sets
            // this same adapter again.
            mDiseaseAdapter = new DiseaseAdapter(mContext,mDiseases);
            mSeriousIllnessTfl.setAdapter(mDiseaseAdapter);
            downloadSeriousIllnessData();
        }
    }

    /**
     * Replaces mDiseases with the server list and caches it. Unlike the title banner, an empty or
     * null response falls back to the built-in list, and that fallback is what gets cached.
     */
    public void downloadSeriousIllnessData(){
        HomeRequest.getInstance().requestAllDisease(mContext, new BaseNetworkCallback() {
            @Override
            public void onSuccess(int functionid, int retcode, String retMessage, Object result) {
                boolean isNeedInit = true;
                try {
                    mDiseases.clear();
                    if (result != null) {
                        ArrayList<DiseaseBean> data = GsonParse.fromJsonArray(result.toString(), DiseaseBean.class);
                        if (data.size() > 0) {
                            isNeedInit = false;
                            mDiseases.addAll(data);
                        }
                    }
                    if (isNeedInit) {
                        initDiseases();
                    }

                    SharedPreferenceUtil.getInstance().putString("HomeDiseaseJson", JSON.toJSONString(mDiseases));
                    // Setting the existing adapter again makes the tag layout redraw its tags. If
                    // the fragment is detached, the null activity throws into the catch and the
                    // view is not updated.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mSeriousIllnessTfl.setAdapter(mDiseaseAdapter);
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(int functionid, int retcode, String retMessage, Object result) {
                DebugLog.e("TAG", "请求疾病信息失败");
            }
        });
    }

    /**
     * Wires click handling for both banners and the disease tags, and registers the info-push
     * receiver on the host activity; onDestroyView unregisters it.
     */
    private void setListener(){
        mImageBannerView.setOnBannerItemClickListener(new ImageBannerView.OnBannerItemClickListener() {
            @Override
            public void onClick(int position) {
                if(mBanners != null && mBanners.size() > position && mBanners.get(position)!= null){
                    Bundle data = new Bundle();
                    if(!mBanners.get(position).getLinkUrl().startsWith("http://") && !mBanners.get(position).getLinkUrl().startsWith("https://")){
                        data.putString("cordovaUrl","file:///android_asset/www/index.html" + mBanners.get(position).getLinkUrl());
                        ActivityJump.jumpActivity(getActivity(), ElvoRaCordovaActivity.class, data);
                    }else{
                        data.putString("requestString",mBanners.get(position).getLinkUrl());
                        ActivityJump.jumpActivity(getActivity(), WebActivity.class, data);
                    }

                }else{
                    ToastShow.showShortCustomToast(getActivity(), R.string.data_error);
                }
            }
        });

        mSeriousIllnessTfl.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                Bundle data = new Bundle();
                // The tag position indexes mDiseases directly, so the tag layout must have been
                // built from the current contents of that list.
                data.putString("cordovaUrl","file:///android_asset/www/index.html#/cancer/" +mDiseases.get(position).getDisId());
                ActivityJump.jumpActivity(getActivity(), ElvoRaCordovaActivity.class, data);
                return true;
            }
        });

        mHospitalImageBannerView.setOnBannerItemClickListener(new ImageTextBannerView.OnBannerItemClickListener() {
            @Override
            public void onClick(int position) {
                if(mHospitalBanners != null && mHospitalBanners.size() > position && mHospitalBanners.get(position)!= null){
                    Bundle data = new Bundle();
                    // Hospital banner links are already full asset URLs, built in
                    // downloadHospitalBannerViewData, so they are passed to the Cordova activity
                    // unchanged.
                    data.putString("cordovaUrl",mHospitalBanners.get(position).getLinkUrl());
                    ActivityJump.jumpActivity(getActivity(), ElvoRaCordovaActivity.class, data);
                }else{
                    ToastShow.showShortCustomToast(getActivity(), R.string.data_error);
                }
            }
        });

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.jyw91.member.infopush");
        // The action string must match the one the push sender broadcasts; infoPushReceiver then
        // reloads the info section.
        getActivity().registerReceiver(infoPushReceiver, intentFilter);
    }

    /**
     * Shows cached hospital banners and then requests fresh ones. Here isNeedInit is true only
     * when the cache yields at least one banner; otherwise the list is cleared and the whole
     * banner view is hidden.
     */
    public void refreshHospitalBannerViewData() {
        if (mHospitalImageBannerView != null) {
            String bannerJson = SharedPreferenceUtil.getInstance().getString("HomeHospitalBannerJson", "");
            boolean isNeedInit = false;
            if(!TextUtils.isEmpty(bannerJson)){
                try {
                    mHospitalBanners.clear();
                    ArrayList<ImageBanner> list = GsonParse.fromJsonArray(bannerJson, ImageBanner.class);
                    mHospitalBanners.addAll(list);
                    if(mHospitalBanners.size() > 0){
                        isNeedInit = true;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            if(!isNeedInit) {
                mHospitalBanners.clear();
                mHospitalImageBannerView.setVisibility(View.GONE);
            }else{
                mHospitalImageBannerView.setVisibility(View.VISIBLE);
            }

            mHospitalImageBannerView.setList(mHospitalBanners);
            downloadHospitalBannerViewData();
        }
    }

    /**
     * Requests hospital banners only for a logged-in user, passing 4 and the user id. Without a
     * user, the cached state from refreshHospitalBannerViewData stays as it is.
     */
    public void downloadHospitalBannerViewData(){
        if(ElvoRaApplication.getInstance().getgMemberInfo() != null && ElvoRaApplication.getInstance().getgMemberInfo().getUserId() != null){
            HospitalRequest.getInstance().requestHospitalBanners(getActivity(),4,ElvoRaApplication.getInstance().getgMemberInfo().getUserId(), new BaseNetworkCallback() {
                @Override
                public void onSuccess(int functionid, int retcode, String retMessage, Object result) {
                    try{
                        boolean isNeedInit = false;
                        mHospitalBanners.clear();
                        if (result != null) {
                            ArrayList<HospitalBanner> data = GsonParse.fromJsonArray(result.toString(), HospitalBanner.class);
                            if (data.size() > 0) {
                                isNeedInit = true;
                                ArrayList<ImageBanner> tmpImageBanner = new ArrayList<>();
                                for (HospitalBanner tmpBanner : data) {
                                    // Each hospital becomes a banner whose link opens that
                                    // hospital's page in the bundled app; hospital id 12 gives
                                    // ".../hospitalInfo/12/1".
                                    tmpImageBanner.add(new ImageBanner(tmpBanner.getHospPicPath(), "file:///android_asset/www/index.html#/hospitalInfo/" + tmpBanner.getHospId() + "/1", 0,tmpBanner.getHospName()));
                                }
                                mHospitalBanners.addAll(tmpImageBanner);
                            }
                        }
                        if (!isNeedInit) {
                            mHospitalImageBannerView.setVisibility(View.GONE);
                        }else{
                            mHospitalImageBannerView.setVisibility(View.VISIBLE);
                        }
                        // An empty response is cached as an empty list, so the next
                        // refreshHospitalBannerViewData hides the view straight from the cache.
                        SharedPreferenceUtil.getInstance().putString("HomeHospitalBannerJson", JSON.toJSONString(mHospitalBanners));
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mHospitalImageBannerView.setList(mHospitalBanners);
                            }
                        });
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }

                // Errors are ignored, so the banners and visibility from the cache remain on
                // screen.
                @Override
                public void onError(int functionid, int retcode, String retMessage, Object result) {

                }
            });
        }
    }

    /**
     * Shows cached information items and requests page one. This runs on every resume and on every
     * push broadcast, and each call builds a new layout manager, adapter and wrapper adapter.
     */
    private void initInfos(){
        String infosJson = SharedPreferenceUtil.getInstance().getString("HomeInfosJson", "");
        if (!TextUtils.isEmpty(infosJson)) {
            try {
                mInfos.clear();
                ArrayList<Info> list = GsonParse.fromJsonArray(infosJson, Info.class);
                mInfos.addAll(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (mInfoRv != null) {
            // The no-scroll layout manager, with pull-to-refresh and load-more turned off, keeps
            // the list a fixed block inside the outer scroll view.
            mInfoRv.setLayoutManager(new NoScrollLinearLayoutManager(mContext));
            mInfoAdapter = new HomeInfoRecyclerAdapter(mContext);
            mInfoAdapter.setData(mInfos);
            mInfoRv.setPullRefreshEnabled(false);
            mInfoRv.setNoMore(false);
            mInfoLRecyclerViewAdapter = new LRecyclerViewAdapter(mInfoAdapter);
            mInfoRv.setAdapter(mInfoLRecyclerViewAdapter);
            mInfoLRecyclerViewAdapter.notifyDataSetChanged();
            mInfoRv.setLoadMoreEnabled(false);
            mInfoAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, Object o) {
                    // The bounds check guards clicks on rows past the data, such as the wrapper
                    // adapter's extra rows.
                    if(position < mInfos.size()){
                        Bundle bundle = new Bundle();
                        bundle.putString("cordovaUrl","file:///android_asset/www/index.html#/healthyinformation/" + mInfos.get(position).getInfoId()+"/0");

                        // A null read flag means the item has not been read. It is recorded
                        // locally as an unread row, and the upload deletes that row once the
                        // server accepts it, so a failed upload leaves it stored.
                        if(mInfos.get(position).getReadFlag() == null){
                            mInfoUnreadDao.insertOrReplace(new InfoUnread(mInfos.get(position).getInfoId(),1));
                            ArrayList<Long> uploadIds = new ArrayList<>();
                            uploadIds.add(mInfos.get(position).getInfoId());
                            uploadInfoReadFlag(uploadIds);
                        }
                        // Deleting the push record removes this item from the red dot source; the
                        // dot itself is recomputed in onResume when the user comes back.
                        if(mInfoPushDao != null) {
                            mInfoPushDao.delete(new InfoPush(mInfos.get(position).getInfoId(),0));
                        }
                        ActivityJump.jumpActivity(getActivity(),ElvoRaCordovaActivity.class, bundle);
                        // The flag is set locally after the page opens, so a second tap on the
                        // same item does not upload again.
                        mInfos.get(position).setReadFlag(1);
                        mInfoAdapter.setData(mInfos);
                        mInfoLRecyclerViewAdapter.notifyDataSetChanged();
                    }
                }
            });

            // Page one is requested after the adapters are in place, because its callback writes
            // into mInfoAdapter and mInfoLRecyclerViewAdapter.
            downloadFristInfo();
        }
    }

    /**
     * Sends read flags for the given ids when a user is logged in. Only a return code of 0 deletes
     * the matching local unread rows; any other outcome leaves them stored.
     */
    private void uploadInfoReadFlag(ArrayList<Long> infoIds){
        if(ElvoRaApplication.getInstance().getgMemberInfo() != null && ElvoRaApplication.getInstance().getgMemberInfo().getUserId() != null) {
            InfoRequest.getInstance().uploadInfoReadFlag(mContext, ElvoRaApplication.getInstance().getgMemberInfo().getUserId(), infoIds, new BaseNetworkCallback() {
                @Override
                public void onSuccess(int functionid, int retcode, String retMessage, Object result) {
                    if(retcode == 0){
                        if(mInfoUnreadDao != null ) {
                            for (Long tmpInfoId : infoIds) {
                                mInfoUnreadDao.delete(new InfoUnread(tmpInfoId, 1));
                            }
                        }
                    }
                }

                @Override
                public void onError(int functionid, int retcode, String retMessage, Object result) {

                }
            });
        }
    }

    /**
     * doClick also lists this id but has no case for it, so only this handler opens the
     * information list.
     */
    @OnClick(R.id.home_info_more_rl)
    void infoMore(){
        ActivityJump.jumpActivity(getActivity(), InfoListActivity.class);
    }

    private void updateInfoMoreView(boolean isMore){
    }

    /**
     * Requests page one with a page size of 5 and replaces the shown items only when that page is
     * non-empty. An empty or failed page keeps the cached items on screen.
     */
    private void downloadFristInfo(){
        if(!isInfoLoading) {
            mCurrentInfoPageIndex = 1;
            isInfoLoading = true;
            CustomerInfoBean memberInfo = ElvoRaApplication.getInstance().getgMemberInfo();
            // A logged-out user is sent as user id 0 rather than skipping the request.
            long userId = 0;
            if(memberInfo != null && memberInfo.getUserId() != null){
                userId = memberInfo.getUserId();
            }
            InfoRequest.getInstance().requestAllInfos(mContext, userId, mCurrentInfoPageIndex, 5, new BaseNetworkCallback() {
                @Override
                public void onSuccess(int functionid, int retcode, String retMessage, Object result) {
                    // The loading flag is cleared before parsing, so a parse exception cannot
                    // leave it stuck and block later loads.
                    isInfoLoading = false;
                    if (result != null) {
                        try {
                            PageResponseBean<Info> responseBean = GsonParse.fromJson(result.toString(), PageResponseBean.class);
                            // The page records are converted to text and parsed again into typed
                            // Info objects, because the generic page bean does not carry the
                            // element type.
                            ArrayList<Info> data = GsonParse.fromJsonArray(responseBean.getRecords().toString(), Info.class);
                            if (data != null && data.size() > 0) {
                                mInfos.clear();
                                mInfos.addAll(data);
                                // The new page is cached under the key initInfos reads, so the
                                // next rebuild starts from these items.
                                SharedPreferenceUtil.getInstance().putString("HomeInfosJson", JSON.toJSONString(mInfos));
                                mInfoAdapter.setData(mInfos);
                                mInfoLRecyclerViewAdapter.notifyDataSetChanged();
                                if(data.size() <= 5){
                                    updateInfoMoreView(false);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }

                @Override
                public void onError(int functionid, int retcode, String retMessage, Object result) {
                    isInfoLoading = false;
                }
            });
        }
    }

    /**
     * Dispatches taps on the home entry points. Routes go to native activities, local Cordova
     * pages or WebActivity, and two of them go through the application's user-trust check with a
     * code string.
     */
    @OnClick({R.id.home_consultation_rl,R.id.home_serious_illness_rl,R.id.home_group_consultation_rl,R.id.home_info,R.id.home_title,
            R.id.header_search_right_iv,R.id.home_info_more_rl})
    void doClick(View v){
        Bundle bundle = new Bundle();
        switch (v.getId()){
            case R.id.home_info:
                ActivityJump.jumpActivity(getActivity(), InfoListActivity.class);
                break;
            case R.id.home_consultation_rl:
                // checkUserTrustGoToActivity decides whether the target activity opens, using the
                // bundle and the code string given.
                ElvoRaApplication.getInstance().checkUserTrustGoToActivity(getActivity(), QuickAskActivity.class,bundle,"v1001001");
                break;
            case R.id.home_serious_illness_rl:
                bundle.putString("cordovaUrl","file:///android_asset/www/index.html#/dovrouterview/Submithelp");
                ElvoRaApplication.getInstance().checkUserTrustGoToActivity(getActivity(), ElvoRaCordovaActivity.class,bundle,"v1001004");
                break;
            case R.id.home_group_consultation_rl:
                bundle.putString("requestString","http://h5.html.healthsite.example/index.html#/groupconsultation");
                ActivityJump.jumpActivity(getActivity(), WebActivity.class, bundle);
                break;
            case R.id.home_title:
                bundle.putInt("searchType",Constant.SEARCH_TYPE.SEARCH_MAIN_TYPE);
                ActivityJump.jumpActivity(getActivity(), SearchHistoryActivity.class,bundle);
                break;
            case R.id.header_search_right_iv:
                // The scanner opens at once only when no permission handling is needed; otherwise
                // onPermissionsChecked opens it after every permission is granted.
                if(!checkPermissionsNeedDeal(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                    ActivityJump.jumpActivity(getActivity(), ZxingCaptureActivity.class);
                }
                break;
            default:
                break;
        }
    }

    /**
     * After the base handling, a rationale dialog with the camera-denied text is shown and given
     * the token, so the pending request can continue or be cancelled from the dialog.
     */
    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        super.onPermissionRationaleShouldBeShown(permissions,token);
        showRationaleShouldBeShownDialog(R.string.permission_camera_denied, token);
    }

    /**
     * The scanner opens only when all requested permissions were granted; any denial shows the
     * camera-denied dialog instead.
     */
    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        super.onPermissionsChecked(report);
        if(report.areAllPermissionsGranted()){
            ActivityJump.jumpActivity(getActivity(), ZxingCaptureActivity.class);
        }else{
            showDeniedDialog(R.string.permission_camera_denied);
        }
    }

    /**
     * Public entry for refreshing the task badges from outside; it reloads the tasks, which
     * rebuilds the list with fresh unread sessions.
     */
    public void refreshRedDot(){
        refreshUnfinishTask();
    }

    /**
     * Hides the dot first, then shows it if the push DAO holds at least one row. With no DAO or an
     * empty table the dot stays hidden.
     */
    public void refreshInfoRedDot(){
        if(mInfoRedDotTv != null){
            mInfoRedDotTv.setVisibility(View.GONE);
            if(mInfoPushDao != null) {
                ArrayList<InfoPush> result = (ArrayList<InfoPush>)mInfoPushDao.loadAll();
                if(result != null && result.size() > 0){
                    mInfoRedDotTv.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void refreshHasPassword() {
        CustomerInfoBean memberInfo = ElvoRaApplication.getInstance().getgMemberInfo();
        if (memberInfo != null && memberInfo.getUserId() != null) {
            LoginRequest.getInstance().requestPasswordIsEmpty(mContext, memberInfo.getUserId(), new BaseNetworkCallback() {
                @Override
                public void onSuccess(int functionid, int retcode, String retMessage, Object result) {
                    if (result != null) {
                        try {
                            // The result is cast straight to boolean. A result of another type
                            // throws into the catch and the application flag is left unchanged.
                            boolean isHasPassword = (boolean) result;
                            ElvoRaApplication.getInstance().setHasPassword(isHasPassword);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(int functionid, int retcode, String retMessage, Object result) {

                }
            });
        }
    }

    /**
     * Each push broadcast recomputes the red dot and reloads the information list; the loading
     * guard in downloadFristInfo prevents overlapping page requests.
     */
    BroadcastReceiver infoPushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshInfoRedDot();
            initInfos();
        }
    };

}
