/*
 * Shows a filterable, paged list of hospitals below a banner carousel. Four drop-down tabs (level,
 * type, disease, area) write into one shared search-condition bean. Each choice closes the menu
 * and calls refreshData, which restarts at page one and replaces the list, while loadMore appends
 * further pages of 15. A generation counter that each refresh bumps lets late load-more replies be
 * dropped. The disease tab instead opens a web-page activity for a result, and onActivityResult
 * feeds that result back into the same bean. Banners are first shown from a cached JSON string,
 * then from a network reply that also overwrites the cache.
 */
package com.dordedor.jyw91.mem.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.dordedor.jyw91.mem.R;
import com.dordedor.jyw91.mem.application.ElvoRaApplication;
import com.dordedor.jyw91.mem.business.PageRequestBean;
import com.dordedor.jyw91.mem.business.PageResponseBean;
import com.dordedor.jyw91.mem.business.hospital.BestHospitalArea;
import com.dordedor.jyw91.mem.business.hospital.HospitalBanner;
import com.dordedor.jyw91.mem.business.hospital.HospitalRequest;
import com.dordedor.jyw91.mem.business.hospital.HospitalRespone;
import com.dordedor.jyw91.mem.business.hospital.SearchHospitalPageRequestBean;
import com.dordedor.jyw91.mem.database.SharedPreferenceUtil;
import com.dordedor.jyw91.mem.ui.activity.ElvoRaCordovaActivity;
import com.dordedor.jyw91.mem.ui.adapter.BestAreaImageTextDropDownAdapter;
import com.dordedor.jyw91.mem.ui.adapter.GridImageTextDropDownAdapter;
import com.dordedor.jyw91.mem.ui.adapter.HospitalRecyclerAdapter;
import com.dordedor.jyw91.mem.ui.adapter.ListImageTextDropDownAdapter;
import com.elvora.plugin.SelectPluginBean;
import com.common.constant.Constant;
import com.common.network.NetworkError;
import com.common.network.baseInterface.BaseNetworkCallback;
import com.common.ui.fragment.BaseFragment;
import com.common.ui.view.ToastShow;
import com.common.ui.view.dropmenu.DropDownMenu;
import com.common.ui.view.imageBanner.ImageBanner;
import com.common.ui.view.imageBanner.ImageTextBannerView;
import com.common.ui.view.swiperecycler.interfaces.OnItemClickListener;
import com.common.ui.view.swiperecycler.interfaces.OnLoadMoreListener;
import com.common.ui.view.swiperecycler.interfaces.OnRefreshListener;
import com.common.ui.view.swiperecycler.recyclerview.LRecyclerView;
import com.common.ui.view.swiperecycler.recyclerview.LRecyclerViewAdapter;
import com.common.ui.view.swiperecycler.view.RecyclerViewDivider;
import com.common.utils.ACache;
import com.common.utils.ActivityJump;
import com.common.utils.GsonParse;

import java.util.ArrayList;

public class DoctorHospitalFragment extends BaseFragment {

    /**
     * Order matters here: views must be bound before initDropView uses mDropDownMenu, and
     * initDropView creates mResultRv, which initResultView needs before it starts the first
     * search.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_doctor_hospital, container, false);
        mContext = getContext();

        // Fills the @BindView fields from the inflated layout; the returned unbinder is kept so
        // onDestroyView can clear them.
        unbinder = ButterKnife.bind(this, mContentView);
        // Initial page 1 with 15 rows; refreshData sets this again before every search, so later
        // pages never leak into a new search.
        mConditionBean.setPageDto(new PageRequestBean(indexPage, 15));

        initDropView();

        refreshHospitalBannerViewData();
        initResultView();

        return mContentView;
    }

    /**
     * Hosts the four filter tabs with their popups and, below them, the content view mContainView.
     */
    @BindView(R.id.id_stickynavlayout_content)
    DropDownMenu mDropDownMenu;

    /**
     * Content placed under the tabs: the result list plus a no-data layout that refreshData shows
     * when a search returns nothing.
     */
    private View mContainView;
    private ListImageTextDropDownAdapter mTypeAdapter;
    private GridImageTextDropDownAdapter mLevelAdapter;
    private BestAreaImageTextDropDownAdapter mCityAdapter;

    /**
     * One popup per header, in the same order (level, type, disease, area); DropDownMenu pairs
     * headers and popups by index.
     */
    private ArrayList<View> popupViews = new ArrayList<>();
    ArrayList<String> headers = new ArrayList<>();
    ArrayList<String> levels = new ArrayList<>();
    ArrayList<String> types = new ArrayList<>();
    private ArrayList<BestHospitalArea> citys = new ArrayList<>();
    private RelativeLayout mNoDataRl;
    /**
     * Search criteria shared by every filter handler, refreshData and loadMore; a filter field is
     * set to null when its "no limit" entry is picked.
     */
    SearchHospitalPageRequestBean mConditionBean = new SearchHospitalPageRequestBean();

    /**
     * Builds the header labels and popup views, fills each choice list with a trailing "no limit"
     * entry that starts checked, and wires item clicks to update mConditionBean and search again.
     */
    private void initDropView() {
        headers.clear();
        headers.add(getResString(R.string.order_hospital_level));
        headers.add(getResString(R.string.order_hospital_type));
        headers.add(getResString(R.string.order_disease));
        headers.add(getResString(R.string.order_area));

        // The level popup reuses the area grid layout, with its title hidden.
        View levelView = getActivity().getLayoutInflater().inflate(R.layout.drop_down_menu_city, null);
        GridView levelGridView = (GridView) levelView.findViewById(R.id.drop_down_menu_city_gv);
        levelView.findViewById(R.id.drop_down_menu_city_title).setVisibility(View.GONE);
        levels.clear();
        levels.add(getResString(R.string.hospital_level_1));
        levels.add(getResString(R.string.hospital_level_2));
        levels.add(getResString(R.string.hospital_level_3));
        levels.add(getResString(R.string.hospital_level_4));
        levels.add(getResString(R.string.hospital_level_5));
        levels.add(getResString(R.string.hospital_level_6));
        levels.add(getResString(R.string.hospital_level_7));
        levels.add(getResString(R.string.hospital_level_8));
        levels.add(getResString(R.string.hospital_level_9));
        // The "no limit" entry must stay last, because the click handler recognises it only by
        // index size() - 1.
        levels.add(getResString(R.string.order_area_null));
        mLevelAdapter = new GridImageTextDropDownAdapter(mContext, levels);
        levelGridView.setAdapter(mLevelAdapter);
        // Preselects "no limit", index 9 of the 10 entries.
        mLevelAdapter.setCheckItem(levels.size() - 1);

        // Type choices are a plain list built in code: two types followed by "no limit".
        ListView typeView = new ListView(getContext());
        typeView.setDividerHeight(0);
        types.clear();
        types.add(getResString(R.string.hospital_type_1));
        types.add(getResString(R.string.hospital_type_2));
        types.add(getResString(R.string.order_area_null));
        mTypeAdapter = new ListImageTextDropDownAdapter(mContext, types);
        typeView.setAdapter(mTypeAdapter);
        mTypeAdapter.setCheckItem(types.size() - 1);
        // The disease tab gets an empty list, because its tab click opens a separate screen (see
        // setTabClickListener below).
        ListView diseaseView = new ListView(getContext());

        // Area choices come from a cached JSON array; any exception while reading or parsing is
        // printed and leaves citys as it was.
        ACache cache = ACache.get(getActivity().getApplicationContext());
        try {
            String result = cache.getAsString("best_hospital_area");
            ArrayList<BestHospitalArea> tmpAreas = GsonParse.fromJsonArray(result.toString(), BestHospitalArea.class);
            if (tmpAreas != null && tmpAreas.size() > 0) {
                citys.clear();
                citys.addAll(tmpAreas);
                // A sentinel area with city id -1 stands for "no limit". It is appended only when
                // the cache held at least one area, so with no cached areas the grid is empty and
                // setCheckItem below receives -1.
                citys.add(new BestHospitalArea(Long.valueOf(-1), getResString(R.string.order_area_null)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        View cityView = getActivity().getLayoutInflater().inflate(R.layout.drop_down_menu_city, null);
        GridView cityGridView = (GridView) cityView.findViewById(R.id.drop_down_menu_city_gv);
        mCityAdapter = new BestAreaImageTextDropDownAdapter(mContext, citys);
        cityGridView.setAdapter(mCityAdapter);
        mCityAdapter.setCheckItem(citys.size() - 1);

        levelGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores positions beyond the list.
                if (levels == null || levels.size() <= position) {
                    return;
                }
                mLevelAdapter.setCheckItem(position);
                // Example: index 9 clears the level filter and restores the header text; index 3
                // sends level id 4 and shows that level's label.
                if (position == levels.size() - 1) {
                    mConditionBean.setHospLevelId(null);
                    mDropDownMenu.setTabText(headers.get(0));
                } else {
                    // Level ids are the 1-based position in the list.
                    mConditionBean.setHospLevelId(position + 1);
                    mDropDownMenu.setTabText(levels.get(position));
                }

                mDropDownMenu.closeMenu();
                refreshData();// 刷新数据
            }
        });
        typeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //改变DropDownMenu的标题，并且关闭DropDownMenu
                if (types == null || types.size() <= position) {
                    return;
                }
                mTypeAdapter.setCheckItem(position);
                // Example: index 0 sends property 1, index 1 sends property 2, and index 2 ("no
                // limit") sends null.
                if (position == types.size() - 1) {
                    mConditionBean.setProperty(null);
                    mDropDownMenu.setTabText(headers.get(1));
                } else {
                    mConditionBean.setProperty(position + 1);
                    mDropDownMenu.setTabText(types.get(position));
                }

                mDropDownMenu.closeMenu();
                refreshData();// 刷新数据
            }
        });
        cityGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (citys == null || citys.size() <= position) {
                    return;
                }
                mCityAdapter.setCheckItem(position);
                // Unlike level and type, area "no limit" is found by the -1 sentinel id, not by
                // position.
                if (-1 == citys.get(position).getCityId()) {//无限制
                    mConditionBean.setCityId(null);
                    mDropDownMenu.setTabText(getResString(R.string.order_area));
                } else {
                    mDropDownMenu.setTabText(citys.get(position).getCityName());
                    mConditionBean.setCityId(citys.get(position).getCityId());
                }

                mDropDownMenu.closeMenu();
                refreshData();// 刷新数据
            }
        });

        // Built here rather than in initResultView because DropDownMenu needs the content view
        // when setDropDownMenu is called below.
        mContainView = LayoutInflater.from(mContext).inflate(R.layout.lrecyclerview_no_data, null);
        mResultRv = (LRecyclerView) mContainView.findViewById(R.id.lrecyclerview);
        mNoDataRl = (RelativeLayout) mContainView.findViewById(R.id.no_data_rl);

        popupViews.clear();
        popupViews.add(levelView);
        popupViews.add(typeView);
        popupViews.add(diseaseView);
        popupViews.add(cityView);

        // headers and popupViews must have the same size and order.
        mDropDownMenu.setDropDownMenu(headers, popupViews, mContainView);

        // Tab index 2 is the disease tab. It opens a bundled web page for a result, and
        // onActivityResult handles that result under REQUEST_SELECT_DISEASE_FROM_HOSPITAL.
        mDropDownMenu.setTabClickListener(2, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("cordovaUrl", "file:///android_asset/www/index.html#/selectDisease/hospitalFragment");
                ActivityJump.jumpforResultActivity(getActivity(), ElvoRaCordovaActivity.class, bundle, Constant.ACTIVITY.REQUEST_SELECT_DISEASE_FROM_HOSPITAL);
            }
        });
    }

    LRecyclerView mResultRv;

    HospitalRecyclerAdapter mResultAdpater;
    LRecyclerViewAdapter mLRecyclerViewAdapter;

    private void initResultView() {
        // mResultRv is set only in initDropView; while it is null, refreshData and loadMore do
        // nothing.
        if (mResultRv != null) {
            mResultRv.setLayoutManager(new LinearLayoutManager(mContext));

            mResultAdpater = new HospitalRecyclerAdapter(mContext);
            // The adapter is handed the same mResultList that refresh and load-more later change.
            mResultAdpater.setData(mResultList);
            mResultAdpater.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, Object o) {
                    // A row opens detail only when it has a hospital model; jumpHospitalInfo
                    // further requires a non-null id.
                    if (position < mResultList.size() && mResultList.get(position) != null && mResultList.get(position).getHospitalModel() != null) {
                        jumpHospitalInfo(mResultList.get(position).getHospitalModel().getHospId());
                    }
                }
            });

            // Rows are shown through this wrapper, so change notifications go to
            // mLRecyclerViewAdapter.
            mLRecyclerViewAdapter = new LRecyclerViewAdapter(mResultAdpater);
            mResultRv.setAdapter(mLRecyclerViewAdapter);
            // Pull-to-refresh is off. The refresh listener below marks refresh complete as soon as
            // the request starts, not when results arrive.
            mResultRv.setPullRefreshEnabled(false);
            mResultRv.addItemDecoration(new RecyclerViewDivider(mContext, LinearLayoutManager.VERTICAL, 0, ContextCompat.getColor(mContext, R.color.base_space_background)));//设置分割线
            mResultRv.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    DoctorHospitalFragment.this.refreshData();
                    mResultRv.refreshComplete(15);
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                }
            });
            mResultRv.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    DoctorHospitalFragment.this.loadMore();
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                }
            });

            // First search, using whatever filters are already in mConditionBean.
            refreshData();
        }
    }

    /**
     * Searches again if the result list or banner list is still empty when the fragment returns to
     * the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mResultList != null && mResultList.size() <= 0) {
            refreshData();
        }
        if (mHospitalBanners != null && mHospitalBanners.size() <= 0) {
            refreshHospitalBannerViewData();
        }
    }

    /**
     * Shared with mResultAdpater; refreshData replaces its contents and loadMore appends to them.
     */
    private ArrayList<HospitalRespone> mResultList = new ArrayList<>();
    /**
     * Current 1-based page, sent with every search request.
     */
    private int indexPage = 1;
    /**
     * Bumped by each refresh; loadMore captures it so a reply that arrives after a newer refresh
     * can be discarded.
     */
    private int mLoadGeneration = 0;

    /**
     * 刷新数据
     */
    public void refreshData() {
        if (mResultRv != null) {
            // Resetting the page and bumping the generation makes any load-more reply still in
            // flight for the old criteria be ignored.
            indexPage = 1;
            mLoadGeneration++;
            mConditionBean.setPageDto(new PageRequestBean(indexPage, 15));
            HospitalRequest.getInstance().searchHospitalList(mContext, mConditionBean, new BaseNetworkCallback() {
                @Override
                public void onSuccess(int functionid, int retcode, String retMessage, Object result) {
                    try {
                        if (result != null) {
                            // The raw page bean is parsed first; its records are then turned back
                            // into a string and parsed again as HospitalRespone items.
                            PageResponseBean<HospitalRespone> responseBean = GsonParse.fromJson(result.toString(), PageResponseBean.class);

                            ArrayList<HospitalRespone> data = GsonParse.fromJsonArray(responseBean.getRecords().toString(), HospitalRespone.class);
                            // A non-null page replaces the list. Load more is re-enabled, because
                            // an earlier end of list may have switched it off. An empty page shows
                            // the no-data layout and keeps load more off.
                            if (data != null) {
                                mResultList.clear();
                                mResultList.addAll(data);
                                mNoDataRl.setVisibility(View.GONE);
                                mResultRv.setLoadMoreEnabled(true);
                                if (data.size() <= 0) {
                                    mResultRv.setLoadMoreEnabled(false);
                                    mNoDataRl.setVisibility(View.VISIBLE);
                                }
                                mResultAdpater.setData(mResultList);
                                mLRecyclerViewAdapter.notifyDataSetChanged();
                                return;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A null result, null records or a parse exception is reported as a JSON
                    // error; onError only shows a tip and leaves the current list in place.
                    onError(functionid, NetworkError.NETWORK_BASE_JSON_ERROR, "", null);
                }

                @Override
                public void onError(int functionid, int retcode, String retMessage, Object result) {
                    new NetworkError().showErrorTip(retcode, getActivity(), retMessage);
                }
            });
        }
    }


    public void loadMore() {
        if (mResultRv != null) {
            // The page is advanced before the request and rolled back in onError if the request
            // fails.
            indexPage++;
            final int generation = mLoadGeneration;
            mConditionBean.setPageDto(new PageRequestBean(indexPage, 15));
            HospitalRequest.getInstance().searchHospitalList(mContext, mConditionBean, new BaseNetworkCallback() {
                @Override
                public void onSuccess(int functionid, int retcode, String retMessage, Object result) {
                    // A refresh has happened since this request was sent, so only the footer's
                    // loading state is ended and the data is dropped.
                    if (generation != mLoadGeneration) {
                        mResultRv.refreshComplete(15);
                        return;
                    }
                    try {
                        if (result != null) {
                            PageResponseBean<HospitalRespone> responseBean = GsonParse.fromJson(result.toString(), PageResponseBean.class);

                            ArrayList<HospitalRespone> data = GsonParse.fromJsonArray(responseBean.getRecords().toString(), HospitalRespone.class);
                            if (data != null) {
                                mResultList.addAll(data);
                                mResultRv.refreshComplete(15);
                                // An empty page means the end of results, so load more stays off
                                // until the next refreshData.
                                if (data.size() > 0) {
                                    mResultAdpater.setData(mResultList);
                                    mLRecyclerViewAdapter.notifyDataSetChanged();
                                    return;
                                } else {
                                    mResultRv.setLoadMoreEnabled(false);
                                    return;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    onError(functionid, NetworkError.NETWORK_BASE_JSON_ERROR, "", null);
                }

                @Override
                public void onError(int functionid, int retcode, String retMessage, Object result) {
                    // Rolling the page back lets the next loadMore retry the same page: page 3
                    // fails, indexPage becomes 2, and the next call asks for 3 again. This is
                    // skipped when a refresh has reset the page in the meantime.
                    if (generation == mLoadGeneration && indexPage > 1) {
                        indexPage--;
                    }
                    mResultRv.refreshComplete(15);
                    new NetworkError().showErrorTip(retcode, getActivity(), retMessage);
                }
            });
        }
    }

    private boolean isNetworkLose = false;
    private boolean isFirst = true;

    private Unbinder unbinder;

    /**
     * unbind sets the bound view fields to null, which is what the null check in
     * refreshHospitalBannerViewData guards against.
     */
    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    @BindView(R.id.hospital_banner_view)
    ImageTextBannerView mHospitalImageBannerView;
    /**
     * Items currently shown in the banner; filled from cache, replaced by the download, and read
     * by the click listener by position.
     */
    private ArrayList<ImageBanner> mHospitalBanners = new ArrayList<>();

    /**
     * Shows cached banners at once, sets the click handler that opens each banner's link, then
     * always starts a fresh download.
     */
    public void refreshHospitalBannerViewData() {
        if (mHospitalImageBannerView != null) {
            String bannerJson = SharedPreferenceUtil.getInstance().getString("HospitalBannerJson", "");
            boolean isNeedInit = false;
            // An empty string means nothing has been cached yet.
            if (!TextUtils.isEmpty(bannerJson)) {
                try {
                    mHospitalBanners.clear();
                    ArrayList<ImageBanner> list = GsonParse.fromJsonArray(bannerJson, ImageBanner.class);
                    mHospitalBanners.addAll(list);
                    if (mHospitalBanners.size() > 0) {
                        isNeedInit = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The banner view is only ever made visible here, never hidden; with no cached items
            // it is given an empty list.
            if (!isNeedInit) {
                mHospitalBanners.clear();
            } else {
                mHospitalImageBannerView.setVisibility(View.VISIBLE);
            }
            mHospitalImageBannerView.setList(mHospitalBanners);
            mHospitalImageBannerView.setOnBannerItemClickListener(new ImageTextBannerView.OnBannerItemClickListener() {
                @Override
                public void onClick(int position) {
                    if (mHospitalBanners == null || mHospitalBanners.size() <= position || mHospitalBanners.get(position) == null) {
                        ToastShow.showShortCustomToast(getActivity(), R.string.data_error);
                        return;
                    }
                    Bundle data = new Bundle();
                    data.putString("cordovaUrl", mHospitalBanners.get(position).getLinkUrl());
                    ActivityJump.jumpActivity(getActivity(), ElvoRaCordovaActivity.class, data);
                }
            });

            downloadHospitalBannerViewData();
        }
    }

    public void downloadHospitalBannerViewData() {
        // Falls back to user id 0 when no member info or user id is present.
        long userId = 0;
        if (ElvoRaApplication.getInstance().getgMemberInfo() != null && ElvoRaApplication.getInstance().getgMemberInfo().getUserId() != null) {
            userId = ElvoRaApplication.getInstance().getgMemberInfo().getUserId();
        }
        HospitalRequest.getInstance().requestHospitalBanners(getActivity(), 4, userId, new BaseNetworkCallback() {
            @Override
            public void onSuccess(int functionid, int retcode, String retMessage, Object result) {
                try {
                    boolean isNeedInit = false;
                    // Cleared before parsing, so a null or empty reply leaves an empty list, and
                    // that empty list is then cached.
                    mHospitalBanners.clear();
                    if (result != null) {
                        ArrayList<HospitalBanner> data = GsonParse.fromJsonArray(result.toString(), HospitalBanner.class);
                        if (data.size() > 0) {
                            isNeedInit = true;
                            ArrayList<ImageBanner> tmpImageBanner = new ArrayList<>();
                            for (HospitalBanner tmpBanner : data) {
                                // Each link points to the hospital-info web page built from the
                                // hospital id, in the same form jumpHospitalInfo uses.
                                tmpImageBanner.add(new ImageBanner(
                                        tmpBanner.getHospPicPath(), "file:///android_asset/www/index.html#/hospitalInfo/" + tmpBanner.getHospId() + "/1", 0, tmpBanner.getHospName()));
                            }
                            mHospitalBanners.addAll(tmpImageBanner);
                        }
                    }
                    if (isNeedInit) {
                        mHospitalImageBannerView.setVisibility(View.VISIBLE);
                    }
                    // Saved so the next refreshHospitalBannerViewData can show these banners
                    // before its own download finishes.
                    SharedPreferenceUtil.getInstance().putString("HospitalBannerJson", JSON.toJSONString(mHospitalBanners));

                    // The list is handed to the banner view on the UI thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mHospitalImageBannerView.setList(mHospitalBanners);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Download errors are ignored, and the banners already shown stay as they are.
            @Override
            public void onError(int functionid, int retcode, String retMessage, Object result) {
            }
        });
    }

    /**
     * Opens the hospital-info web page for the given id; a null id does nothing.
     */
    public void jumpHospitalInfo(Long hospitalid) {
        if (hospitalid != null) {
            Bundle bundle = new Bundle();
            bundle.putString("cordovaUrl", "file:///android_asset/www/index.html#/hospitalInfo/" + hospitalid + "/1");
            ActivityJump.jumpActivity(getActivity(), ElvoRaCordovaActivity.class, bundle);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result intent skips all handling but still reaches super.
        if (data != null) {
            switch (requestCode) {
                case Constant.ACTIVITY.REQUEST_SELECT_DISEASE_FROM_HOSPITAL:
                    try {
                        SelectPluginBean disease = (SelectPluginBean) data.getSerializableExtra("activityResult");
                        if (disease != null) {
                            // A null or 0 id from the disease picker clears the disease filter and
                            // restores the tab's default header.
                            if (disease.getId() != null && 0 != disease.getId()) {
                                mDropDownMenu.setTabText(2, disease.getName());
                                mConditionBean.setDisId(disease.getId());
                            } else {
                                mDropDownMenu.setTabText(2, headers.get(2));
                                mConditionBean.setDisId(null);
                            }
                            // Searches again only when the picker returned a bean; any exception
                            // while reading it is printed and skipped.
                            refreshData();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
