/*
 * Lets the user pick a department from two lists and returns the choice to the caller as an
 * activity result. onCreate binds the views and builds both adapters over the shared lists mData
 * (categories) and mRightData (the departments of the selected category). It then wires the click
 * handlers and loads the categories over the network. getAllDeptInfo puts a synthetic category
 * with id 0 first, holding one placeholder department, so the left list always begins with a
 * "none" choice. A left click refills the right list, while a right click, a click on the id-0
 * category, or a result relayed from the search screen ends the activity with data under the key
 * "activityResult".
 */
package com.dordedor.jyw91.mem.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordedor.jyw91.mem.R;
import com.dordedor.jyw91.mem.business.department.Department;
import com.dordedor.jyw91.mem.business.department.DepartmentRequest;
import com.dordedor.jyw91.mem.business.department.DepartmentResponse;
import com.dordedor.jyw91.mem.chat.StartChatManager;
import com.dordedor.jyw91.mem.ui.adapter.DeptRecyclerAdapter;
import com.dordedor.jyw91.mem.ui.adapter.DeptTypeRecyclerAdapter;
import com.common.constant.Constant;
import com.common.network.NetworkError;
import com.common.network.baseInterface.BaseNetworkCallback;
import com.common.ui.activity.BaseActivity;
import com.common.ui.view.ClearEditTextView;
import com.common.ui.view.swiperecycler.interfaces.OnItemClickListener;
import com.common.utils.ActivityJump;
import com.common.utils.GsonParse;

import java.util.ArrayList;

public class DeptListActivity extends BaseActivity {

    /**
     * Left-list categories; this same list instance is handed to mLeftAdapter, so it is changed in
     * place and then followed by notifyDataSetChanged rather than replaced.
     */
    private ArrayList<DepartmentResponse> mData = new ArrayList<>();
    /**
     * Departments of the currently checked category, shown in the right list; cleared and refilled
     * in place on every category change.
     */
    private ArrayList<Department> mRightData = new ArrayList<>();
    @BindView(R.id.header_search)               ClearEditTextView   mSearchTv;
    @BindView(R.id.header_left_iv)              ImageView           mBackIv;
    @BindView(R.id.header_search_tv)            TextView            mRightTv;
    @BindView(R.id.header_right_iv)             ImageView           mCustomServiceIv;
    @BindView(R.id.my_dept_left)                RecyclerView mLeftRv;
    @BindView(R.id.my_dept_right)               RecyclerView mRightRv;
    DeptTypeRecyclerAdapter mLeftAdapter;
    DeptRecyclerAdapter mRightAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext must be set before initView and getAllDeptInfo, which pass it to the layout
        // managers, the adapters and the request.
        mContext = this;
        setContentView(R.layout.activity_dept_list);
        ButterKnife.bind(this);
        // initView must run before initListener, because the listeners are attached to the
        // adapters it creates.
        initView();
        initListener();
        initBaseView();
        getAllDeptInfo();
    }

    private void initView() {
        mSearchTv.setHint(R.string.main_seach_dept_hint);
        mBackIv.setVisibility(View.VISIBLE);
        mCustomServiceIv.setVisibility(View.VISIBLE);
        mRightTv.setVisibility(View.GONE);
        findViewById(R.id.header_space_iv).setVisibility(View.GONE);
        mCustomServiceIv.setImageResource(R.mipmap.header_custom_service);

        mLeftRv.setLayoutManager(new LinearLayoutManager(mContext));
        mLeftAdapter = new DeptTypeRecyclerAdapter(mContext);
        mLeftAdapter.setData(mData);
        mLeftRv.setAdapter(mLeftAdapter);

        mRightRv.setLayoutManager(new LinearLayoutManager(mContext));
        mRightAdapter = new DeptRecyclerAdapter(mContext);
        mRightAdapter.setData(mRightData);
        mRightRv.setAdapter(mRightAdapter);
    }

    private void initListener() {
        mLeftAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, Object o) {
                // Ignores null or out-of-range positions, e.g. position 3 when only 3 categories
                // are loaded.
                if (mData == null || mData.size() <= position || mData.get(position) == null) {
                    return;
                }

                // Clearing every flag before checking the clicked entry keeps exactly one category
                // marked as selected.
                for (DepartmentResponse response : mData) {
                    response.setChecked(false);
                }

                // The right list is cleared even when the category has no departments, so a null
                // getDeptDto leaves it empty instead of still showing the previous category.
                mRightData.clear();
                if (mData.get(position).getDeptDto() != null) {
                    mRightData.addAll(mData.get(position).getDeptDto());
                }
                mRightAdapter.setData(mRightData);
                mRightAdapter.notifyDataSetChanged();

                mData.get(position).setChecked(true);
                mLeftAdapter.setData(mData);
                mLeftAdapter.notifyDataSetChanged();
                // Category id 0 is the synthetic "none" entry added in getAllDeptInfo; it needs no
                // second step, so a fresh placeholder Department with id 0L is returned and the
                // activity closes at once.
                if (0 == mData.get(position).getCatId()) {
                    Intent resultIt = new Intent();
                    Department department = new Department(0L, getResString(R.string.order_dept_null));
                    resultIt.putExtra("activityResult", department);
                    setResult(Constant.ACTIVITY.REQUEST_SELECT_DEFAULT, resultIt);
                    finish();
                }
            }
        });

        mRightAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, Object o) {
                // Same bounds guard as the left list; a valid click returns the tapped Department
                // object itself to the caller.
                if (mRightData == null || mRightData.size() <= position || mRightData.get(position) == null) {
                    return;
                }
                Intent resultIt = new Intent();
                resultIt.putExtra("activityResult", mRightData.get(position));
                setResult(Constant.ACTIVITY.REQUEST_SELECT_DEFAULT, resultIt);
                finish();
            }
        });
    }
    @OnClick({R.id.header_search, R.id.header_right_iv, R.id.header_left_iv})
    void doClick(View v) {
        Bundle bundle = new Bundle();
        // The base class click handling runs first for every header view, before the id-specific
        // branch.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.header_search:
                bundle.putInt("searchType", Constant.SEARCH_TYPE.SEARCH_SELECT_DEPT_TYPE);
                // Search is started for a result under REQUEST_SELECT_DEPARTMENT, which
                // onActivityResult passes straight back to this screen's caller.
                ActivityJump.jumpforResultActivity(this, SearchMoreActivity.class, bundle, Constant.ACTIVITY.REQUEST_SELECT_DEPARTMENT);
                break;
            case R.id.header_left_iv:
                finish();
                break;
            case R.id.header_right_iv:
                StartChatManager.getInstance().starCustomChat(this, "", 0L);
                break;
            default :
                break;
        }
    }

    private void getAllDeptInfo() {
        // The loading dialog is hidden at the start of both callbacks.
        sendShowLoadingDialog(0, "");
        DepartmentRequest.getInstance().getAllDeptList(mContext, new BaseNetworkCallback() {
            @Override
            public void onSuccess(int functionid, int retcode, String retMessage, Object result) {
                sendHideLoadingDialog();
                try {
                    // The list is rebuilt from scratch, and the synthetic category (catId 0, one
                    // placeholder Department with id 0L) is added first so that it stays at index
                    // 0.
                    mData.clear();
                    DepartmentResponse nullData = new DepartmentResponse();
                    nullData.setCatId(0L);
                    nullData.setCatName(getResString(R.string.order_dept_null));
                    ArrayList<Department> list = new ArrayList<>();
                    list.add(new Department(0L, getResString(R.string.order_dept_null)));
                    nullData.setDeptDto(list);
                    mData.add(nullData);

                    // Calling result.toString() on a null result, or parsing invalid JSON, throws
                    // inside the try, and the failure is reported through onError as
                    // NETWORK_BASE_JSON_ERROR.
                    ArrayList<DepartmentResponse> data = GsonParse.fromJsonArray(result.toString(), DepartmentResponse.class);
                    if (data != null && data.size() > 0) {
                        mData.addAll(data);
                        // Index 0 is always the synthetic entry added above; with e.g. 4 server
                        // categories, the left list shows 5 rows with the first checked, and the
                        // right list shows its single placeholder department.
                        if (mData.get(0) != null) {
                            mRightData.clear();
                            if (mData.get(0).getDeptDto() != null) {
                                mRightData.addAll(mData.get(0).getDeptDto());
                            }
                            mRightAdapter.setData(mRightData);
                            mRightAdapter.notifyDataSetChanged();
                            mData.get(0).setChecked(true);
                        }
                        mLeftAdapter.setData(mData);
                        mLeftAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onError(functionid, NetworkError.NETWORK_BASE_JSON_ERROR, retMessage, null);
                }
            }
            @Override
            public void onError(int functionid, int retcode, String retMessage, Object result) {
                sendHideLoadingDialog();
                NetworkError err = new NetworkError();
                // Error display is handed to NetworkError with the response code and message; the
                // screen stays open.
                err.showErrorTip(retcode, DeptListActivity.this, retMessage);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a search result that carries data is forwarded: its result code and Intent go
        // unchanged to the caller and this screen closes, while anything else goes to the base
        // class.
        if (Constant.ACTIVITY.REQUEST_SELECT_DEPARTMENT == requestCode && data != null) {
            setResult(resultCode, data);
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
