/*
 * Shows a screen of expert doctors: a horizontal row of up to five featured doctors on top, and
 * below it a paged result list filtered through a four-tab drop-down menu covering sort order,
 * department, disease and area. Filter choices are written into the shared mConditionBean, and
 * each change calls refreshData, which reloads page 1. Scrolling calls loadMore, which appends the
 * next page of 15. Department and disease are picked in other activities, and their results come
 * back through onActivityResult. onCreateView must run initDropView before initResultView, because
 * the first creates mResultRv and the no-data view that the second sets up.
 */
package com.dordedor.jyw91.mem.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import com.dordedor.jyw91.mem.R;
import com.dordedor.jyw91.mem.application.ElvoRaApplication;
import com.dordedor.jyw91.mem.business.PageRequestBean;
import com.dordedor.jyw91.mem.business.PageResponseBean;
import com.dordedor.jyw91.mem.business.department.Department;
import com.dordedor.jyw91.mem.business.doctor.DoctorRequest;
import com.dordedor.jyw91.mem.business.doctor.ExpertDoctor;
import com.dordedor.jyw91.mem.business.doctor.SearchDoctorPageRequestBean;
import com.dordedor.jyw91.mem.business.hospital.BestHospitalArea;
import com.dordedor.jyw91.mem.ui.activity.ElvoRaCordovaActivity;
import com.dordedor.jyw91.mem.ui.activity.DeptListActivity;
import com.dordedor.jyw91.mem.ui.adapter.BestAreaImageTextDropDownAdapter;
import com.dordedor.jyw91.mem.ui.adapter.ExpertDoctorRecyclerAdapter;
import com.dordedor.jyw91.mem.ui.adapter.ExpertHorizontalRecyclerAdapter;
import com.dordedor.jyw91.mem.ui.adapter.ListImageTextDropDownAdapter;
import com.elvora.plugin.SelectPluginBean;
import com.common.constant.Constant;
import com.common.network.NetworkError;
import com.common.network.baseInterface.BaseNetworkCallback;
import com.common.ui.fragment.BaseFragment;
import com.common.ui.view.dropmenu.DropDownMenu;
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

/**
 * 专家好医生
 */

public class DoctorExpertFragment extends BaseFragment {

    private int height;

    @BindView(R.id.doctor_expert_horizontal_rv)
    RecyclerView mHorizontalRv;




    /**
     * Its content area hosts mContainView, so the result list lives inside the drop-down menu.
     */
    @BindView(R.id.id_stickynavlayout_content)
    DropDownMenu mDropDownMenu ;
    ExpertHorizontalRecyclerAdapter mHorizontalAdapter;
    ExpertDoctorRecyclerAdapter mResultAdpater;
    /**
     * Not bound from the layout: initDropView takes it from the inflated no-data container, and
     * refreshData and loadMore return early while it is still null.
     */
    LRecyclerView mResultRv;
    LRecyclerViewAdapter mLRecyclerViewAdapter;

    private ArrayList<ExpertDoctor> mHorizontalList = new ArrayList();
    /**
     * The same list instance is handed to mResultAdpater. refreshData clears and refills it, while
     * loadMore appends to it.
     */
    private ArrayList<ExpertDoctor> mResultList = new ArrayList();
    /**
     * A 1-based number for the last requested result page. refreshData resets it, loadMore
     * increments it, and a loadMore failure decrements it.
     */
    private int indexPage = 1;
    /**
     * Incremented by each refreshData. loadMore captures it at request time and compares on
     * return, so a page that arrives after a newer refresh is discarded.
     */
    private int mLoadGeneration = 0;

    private BestAreaImageTextDropDownAdapter mCityAdapter;

    private ArrayList<View> popupViews = new ArrayList<>();
    ArrayList<String> headers = new ArrayList<>();
    ArrayList<String> orders = new ArrayList<>();
    /**
     * Areas read from the cache, plus a trailing entry with id -1 that stands for no area filter.
     */
    private ArrayList<BestHospitalArea> citys = new ArrayList<>();
    private View mContainView;
    private RelativeLayout mNoDataRl;

    private Unbinder unbinder;
    /**
     * Search conditions sent by both list requests. Its page, order, city, department and disease
     * fields are changed in place, so filters persist across refreshes and page loads.
     */
    SearchDoctorPageRequestBean mConditionBean = new SearchDoctorPageRequestBean();


    /**
     * 网络状态
     */
    private boolean isNetworkLose = false;
    private ListImageTextDropDownAdapter mOrderAdapter;

    /**
     * 是否首次执行
     */
    private boolean isFirst = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_doctor_expert, container, false);
        mContext = getContext();
        unbinder = ButterKnife.bind(this, mContentView);
        // Page 1 with 15 rows. orderBy 1 matches the first order entry, because a click at
        // position p sends p + 1.
        mConditionBean.setPageDto(new PageRequestBean(indexPage, 15));
        mConditionBean.setOrderBy(1);
        // Must precede initResultView, which needs the mResultRv found here.
        initDropView();
        initHeadScrollView();
        initResultView();
        return mContentView;
    }

    private void initDropView() {

        //初始化显示的数据

        headers.clear();
        // Tab titles in the same index order as popupViews. Indexes 1 and 2 are the department and
        // disease tabs, and onActivityResult restores these titles by index when a filter is
        // cleared.
        headers.add(getResString(R.string.order_all));
        headers.add(getResString(R.string.order_dept));
        headers.add(getResString(R.string.order_disease));
        headers.add(getResString(R.string.order_area));

        //初始化全部的listView
        final ListView orderView = new ListView(getContext());
        orderView.setDividerHeight(0);
        orders.clear();
        orders.add(getResString(R.string.order_all));
        orders.add(getResString(R.string.order_diagnostic));
        orders.add(getResString(R.string.order_good));
        orders.add(getResString(R.string.order_follow));

        mOrderAdapter = new ListImageTextDropDownAdapter(mContext, orders);
        orderView.setAdapter(mOrderAdapter);

        //init DeptListView
        final ListView deptView = new ListView(getContext());
//初始化疾病的listView

        final ListView diseaseView = new ListView(getContext());


        //init cityView
        ACache cache = ACache.get(getActivity().getApplicationContext());
        try {
            // If the key is absent, result is null and toString throws. The catch then leaves
            // citys as it was, and the same happens on a parse failure.
            String result = cache.getAsString("best_hospital_area");
            ArrayList<BestHospitalArea> tmpAreas = GsonParse.fromJsonArray(result.toString(), BestHospitalArea.class);
            if (tmpAreas != null && tmpAreas.size() > 0) {
                citys.clear();
                citys.addAll(tmpAreas);
                // Appended only when the cache held areas, so it is always last.
                citys.add(new BestHospitalArea(-1L, getResString(R.string.order_area_null)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        View cityView = getActivity().getLayoutInflater().inflate(R.layout.drop_down_menu_city, null);
        GridView cityGridView = (GridView) cityView.findViewById(R.id.drop_down_menu_city_gv);
        mCityAdapter = new BestAreaImageTextDropDownAdapter(mContext, citys);
        // Preselects the last entry, which is the -1 item when the cache had data. With an empty
        // cache the list is empty and the index is -1.
        mCityAdapter.setCheckItem(citys.size() - 1);
        cityGridView.setAdapter(mCityAdapter);


        //初始化数据回调


        //order回调
        orderView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores clicks at positions outside the orders list.
                if (orders == null || orders.size() <= position) {
                    return;
                }
                mOrderAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(orders.get(position));
                mDropDownMenu.closeMenu();
                // For example, the third entry (position 2) sends orderBy 3.
                mConditionBean.setOrderBy(position + 1);
                refreshData();
            }
        });
        //城市回调
        cityGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (citys == null || citys.size() <= position) {
                    return;
                }
                mCityAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(citys.get(position).getCityName());
                mDropDownMenu.closeMenu();
                // -1 是"不限地区"项
                if (-1L == citys.get(position).getCityId().longValue()) {
                    mConditionBean.setCityId(null);
                    // Overrides the text set above, so the tab shows the plain area title instead
                    // of the sentinel entry's name.
                    mDropDownMenu.setTabText(getResString(R.string.order_area));
                } else {
                    // Any real area narrows the search to that city id before the reload below.
                    mConditionBean.setCityId(citys.get(position).getCityId());

                }


                refreshData();
            }
        });

        // This container holds both the result list and a no-data layout. It becomes the menu's
        // content view, and refreshData toggles mNoDataRl inside it.
        mContainView = LayoutInflater.from(mContext).inflate(R.layout.lrecyclerview_no_data, null);
        mResultRv = (LRecyclerView) mContainView.findViewById(R.id.lrecyclerview);
        mNoDataRl = (RelativeLayout) mContainView.findViewById(R.id.no_data_rl);

        // The four popups must line up by index with the four headers.
        popupViews.clear();
        popupViews.add(orderView);
        popupViews.add(deptView);
        popupViews.add(diseaseView);
        popupViews.add(cityView);

        mDropDownMenu.setDropDownMenu(headers, popupViews, mContainView);
        // Tab 1 opens a department picker instead of its empty list popup. The pick comes back
        // under REQUEST_SELECT_DEPARTMENT in onActivityResult.
        mDropDownMenu.setTabClickListener(1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityJump.jumpforResultActivity(getActivity(), DeptListActivity.class, Constant.ACTIVITY.REQUEST_SELECT_DEPARTMENT);
            }
        });

        // Tab 2 opens a disease picker page in the Cordova activity. Its result comes back under
        // REQUEST_SELECT_DISEASE_FROM_EXPERT.
        mDropDownMenu.setTabClickListener(2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("cordovaUrl", "file:///android_asset/www/index.html#/selectDisease/expertFragment");
                ActivityJump.jumpforResultActivity(getActivity(), ElvoRaCordovaActivity.class, bundle, Constant.ACTIVITY.REQUEST_SELECT_DISEASE_FROM_EXPERT);
            }
        });
    }


    private void initHeadScrollView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        // The orientation set here replaces the vertical one passed to the constructor, so the row
        // scrolls sideways.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mHorizontalRv.setLayoutManager(linearLayoutManager);
        mHorizontalAdapter = new ExpertHorizontalRecyclerAdapter(getContext());
        mHorizontalAdapter.setData(mHorizontalList);

        mHorizontalAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object o) {
                // Checks bounds and nulls before use, because the click position indexes
                // mHorizontalList directly.
                if (position < mHorizontalList.size() && mHorizontalList.get(position) != null) {
                    jumpExpertInfo(mHorizontalList.get(position));
                }
            }

            });
        mHorizontalRv.setAdapter(mHorizontalAdapter);

        //请求专家好医生水平列表
        long userId = 0;
        // userId stays 0 when there is no member info or no user id, and 0 is then sent as is.
        if (ElvoRaApplication.getInstance().getgMemberInfo() != null) {
            if (ElvoRaApplication.getInstance().getgMemberInfo().getUserId() != null) {
                userId = ElvoRaApplication.getInstance().getgMemberInfo().getUserId();

            }
        }

        // Requests page 1 with 5 items. Results replace the contents of mHorizontalList. Errors
        // are ignored, which leaves the row empty.
        DoctorRequest.getInstance().searchHorizontalDoctorList(mContext, userId, 1, 5, new BaseNetworkCallback() {
            @Override
            public void onSuccess(int functionid, int retcode, String retMessage, Object result) {
                try {
                    ArrayList<ExpertDoctor> data = GsonParse.fromJsonArray(result.toString(), ExpertDoctor.class);
                    // A null or empty result keeps whatever the row already showed.
                    if (data != null && data.size() > 0) {
                        mHorizontalList.clear();
                        mHorizontalList.addAll(data);
                        mHorizontalAdapter.setData(mHorizontalList);
                        mHorizontalAdapter.notifyDataSetChanged();

                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onError(int functionid, int retcode, String retMessage, Object result) {

            }
        });
    }


    /**
     * 初始化返回的列表
     */
    private void initResultView() {
        // Returns early if initDropView did not find the list view in the container layout.
        if (mResultRv == null) {
            return;
        }
        mResultRv.setLayoutManager(new LinearLayoutManager(mContext));
        mResultAdpater = new ExpertDoctorRecyclerAdapter(mContext);
        mResultAdpater.setData(mResultList);
        mResultAdpater.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object o) {

            }
        });
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mResultAdpater);
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object o) {
                // The position indexes mResultList directly, and positions past its end are
                // skipped.
                if (position < mResultList.size() && mResultList.get(position) != null) {
                    jumpExpertInfo(mResultList.get(position));
                }

            }
        });
        mResultRv.setAdapter(mLRecyclerViewAdapter);
        // Pull-to-refresh is off, so filter changes and onResume are what reload page 1.
        mResultRv.setPullRefreshEnabled(false);
        mResultRv.addItemDecoration(new RecyclerViewDivider(
                mContext, LinearLayoutManager.VERTICAL, 0, ContextCompat.getColor(mContext, R.color.base_space_background)
        ));
        mResultRv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
                mResultRv.refreshComplete(15);
                mLRecyclerViewAdapter.notifyDataSetChanged();
            }
        });
        mResultRv.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
                mLRecyclerViewAdapter.notifyDataSetChanged();
            }

        });
        // Issues the first page request as soon as the list is set up.
        refreshData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads whenever the list is empty on resume. This covers a failed first load and also
        // repeats an empty result on every resume.
        if (mResultList != null && mResultList.size() <= 0) {
            refreshData();
        }
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        if (mResultRv == null) {
            return;
        }
        // Starting over at page 1 and bumping the generation makes any loadMore still in flight
        // discard its response.
        indexPage = 1;
        mLoadGeneration++;
        mConditionBean.setPageDto(new PageRequestBean(indexPage, 15));
        DoctorRequest.getInstance().searchDoctorList(mContext, mConditionBean, new BaseNetworkCallback() {
            @Override
            public void onSuccess(int functionid, int retcode, String retMessage, Object result) {
                Boolean isSuceess = false;
                if (result != null) {
                    //查询成功
                    try {
                        // The page wrapper is parsed first. Its records are then turned back into
                        // text and parsed as an ExpertDoctor array.
                        PageResponseBean<ExpertDoctor> responseBean = GsonParse.fromJson(result.toString(), PageResponseBean.class);
                        ArrayList<ExpertDoctor> data = GsonParse.fromJsonArray(responseBean.getRecords().toString(), ExpertDoctor.class);
                        if (data != null) {
                            // Replaces rather than appends, because this is always page 1.
                            mResultList.clear();
                            mResultList.addAll(data);
                            mNoDataRl.setVisibility(View.GONE);
                            // Re-enables load-more, which an earlier empty page may have turned
                            // off.
                            mResultRv.setLoadMoreEnabled(true);
                            if (data.size() <= 0) {
                                // An empty first page shows the no-data view and turns off
                                // load-more. A later refresh turns it back on.
                                mResultRv.setLoadMoreEnabled(false);
                                mNoDataRl.setVisibility(View.VISIBLE);
                            }
                            mResultAdpater.setData(mResultList);
                            mLRecyclerViewAdapter.notifyDataSetChanged();
                            isSuceess = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // A null result, a parse exception or a null array all end up as a JSON error tip
                // through onError.
                if (!isSuceess) {
                    onError(functionid, NetworkError.NETWORK_BASE_JSON_ERROR, "", null);
                }
            }

            @Override
            public void onError(int functionid, int retcode, String retMessage, Object result) {
                new NetworkError().showErrorTip(retcode, getActivity(), retMessage);
            }

        });
    }

    public void loadMore() {
        if (mResultRv == null) {
            return;
        }
        // The page number is advanced before the request and is rolled back on failure. The next
        // attempt asks for the same page again.
        indexPage++;
        // Snapshot of the generation this request belongs to.
        final int generation = mLoadGeneration;
        mConditionBean.setPageDto(new PageRequestBean(indexPage, 15));
        DoctorRequest.getInstance().searchDoctorList(mContext, mConditionBean, new BaseNetworkCallback() {
            @Override
            public void onSuccess(int functionid, int retcode, String retMessage, Object result) {
                // A newer refresh started after this request, so the page is dropped. Only the
                // loading state is cleared, because appending it would mix pages from two
                // searches.
                if (generation != mLoadGeneration) {
                    mResultRv.refreshComplete(15);
                    return;
                }
                Boolean isSuceess = false;
                if (result != null) {
                    //查询成功
                    try {
                        PageResponseBean<ExpertDoctor> responseBean = GsonParse.fromJson(result.toString(), PageResponseBean.class);
                        ArrayList<ExpertDoctor> data = GsonParse.fromJsonArray(responseBean.getRecords().toString(), ExpertDoctor.class);
                        if (data != null) {
                            // An empty page means the end of the results, so load-more is switched
                            // off instead of redrawing.
                            mResultList.addAll(data);
                            mResultRv.refreshComplete(15);
                            if (data.size() > 0) {
                                mResultAdpater.setData(mResultList);
                                mLRecyclerViewAdapter.notifyDataSetChanged();
                            } else {
                                mResultRv.setLoadMoreEnabled(false);
                            }
                            isSuceess = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (!isSuceess) {
                    onError(functionid, NetworkError.NETWORK_BASE_JSON_ERROR, "", null);
                }
            }

            @Override
            public void onError(int functionid, int retcode, String retMessage, Object result) {
                // A stale failure is not rolled back, because refreshData has already reset
                // indexPage to 1. For example, a refresh sets the page to 1, load-more sets 2, a
                // refresh resets it to 1, and the old request then fails: subtracting one would
                // give 0.
                if (generation == mLoadGeneration) {
                    indexPage--;
                }
                // Clears the loading footer even for stale failures, so the list does not stay in
                // a loading state.
                mResultRv.refreshComplete(15);
                new NetworkError().showErrorTip(retcode, getActivity(), retMessage);
            }

        });
    }

    @Override
    public void onDestroyView() {
        // After this call mHorizontalRv and mDropDownMenu are null, while network callbacks may
        // still arrive.
        unbinder.unbind();
        super.onDestroyView();
    }


    public void jumpExpertInfo(ExpertDoctor doctor) {
        // Without a spec id there is no detail page to open.
        if (doctor == null || doctor.getSpecId() == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // The spec id is placed in the page route, followed by a fixed "/1" segment.
        bundle.putString("cordovaUrl", "file:///android_asset/www/index.html#/expertInfo/" + doctor.getSpecId() + "/1");
        ActivityJump.jumpActivity(getActivity(), ElvoRaCordovaActivity.class, bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result without data is ignored for both pickers. The super call still runs.
        if (data != null) {
            if (Constant.ACTIVITY.REQUEST_SELECT_DISEASE_FROM_EXPERT == requestCode) {
                try {
                    SelectPluginBean disease = (SelectPluginBean) data.getSerializableExtra("activityResult");
                    if (disease != null) {
                        // A null or zero id clears the disease filter and restores the tab's
                        // header title. Any other id filters by that disease.
                        if (disease.getId() == null || 0L == disease.getId().longValue()) {
                            mDropDownMenu.setTabText(2, headers.get(2));
                            mConditionBean.setDisId(null);
                        } else {
                            mDropDownMenu.setTabText(2, disease.getName());
                            mConditionBean.setDisId(disease.getId());
                        }
                        refreshData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (Constant.ACTIVITY.REQUEST_SELECT_DEPARTMENT == requestCode) {
                try {
                    Department department = (Department) data.getSerializableExtra("activityResult");
                    if (department != null) {
                        // A zero id clears the department filter. A null id throws inside the try
                        // and is swallowed, leaving the filter unchanged.
                        if (0L == department.getDeptId().longValue()) {
                            mDropDownMenu.setTabText(1, headers.get(1));
                            mConditionBean.setDeptId(null);
                        } else {
                            mDropDownMenu.setTabText(1, department.getDeptName());
                            mConditionBean.setDeptId(department.getDeptId());
                        }
                        refreshData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
