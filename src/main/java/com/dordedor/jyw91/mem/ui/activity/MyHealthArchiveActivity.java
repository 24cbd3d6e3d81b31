/*
 * Lists the logged-in user's family members as the entry point to their health archives; tapping
 * one opens HealthArchiveActivity for that member's patient id. onCreate builds the list, then
 * either fetches the family list once or sends the user to login if they are not logged in. The
 * list has pull-to-refresh and load-more turned off, so the shown code fetches it only in
 * onCreate. The fetched list replaces mMyFamilies, which both the adapter and onItemClick read.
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
import com.dordedor.jyw91.mem.business.login.CustomerInfoBean;
import com.dordedor.jyw91.mem.business.myfamily.MyFamily;
import com.dordedor.jyw91.mem.business.myfamily.MyFamilyRequest;
import com.dordedor.jyw91.mem.ui.adapter.MyHealthArchiveRecyclerAdapter;
import com.common.network.baseInterface.BaseNetworkCallback;
import com.common.ui.activity.BaseActivity;
import com.common.ui.view.swiperecycler.interfaces.OnItemClickListener;
import com.common.ui.view.swiperecycler.recyclerview.LRecyclerView;
import com.common.ui.view.swiperecycler.recyclerview.LRecyclerViewAdapter;
import com.common.ui.view.swiperecycler.view.RecyclerViewDivider;
import com.common.utils.ActivityJump;
import com.common.utils.GsonParse;

import java.util.ArrayList;

/**
 * 健康档案首页：用来显示属于登录用户的所有家人，进入家人列表
 */
public class MyHealthArchiveActivity extends BaseActivity implements OnItemClickListener {
    @BindView(R.id.no_data_rl) RelativeLayout mNoDataRl;
    @BindView(R.id.my_health_archive_list) LRecyclerView mMyHealthArchiveRv;
    @BindView(R.id.header_title) TextView mTitle;
    // family
    private ArrayList<MyFamily> mMyFamilies = new ArrayList<>();
    // 用户信息
    private CustomerInfoBean mMemberInfo;
    private int indexPage = 1;// 页数
    private int pageSize = 15;// 每页的数据量
    private MyHealthArchiveRecyclerAdapter mArchiveAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_health_archive);
        ButterKnife.bind(this);
        initView();
        // Read before the login check; when the user is not logged in, initData is skipped and no
        // request is made.
        mMemberInfo = ElvoRaApplication.getInstance().getgMemberInfo();
        if (!ElvoRaApplication.getInstance().checkUserLoginStatus()) {
            ActivityJump.jumpActivity(mContext, LoginActivity.class);
        } else {
            initData();
        }
    }

    private void initView() {
        mTitle.setText(R.string.health_archive);
        mMyHealthArchiveRv.setLayoutManager(new LinearLayoutManager(mContext));
        mArchiveAdapter = new MyHealthArchiveRecyclerAdapter(mContext);
        mArchiveAdapter.setData(mMyFamilies);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mArchiveAdapter);
        // Here the click listener is set on the wrapper, unlike the disease archive list, and
        // onItemClick uses positions directly as indices into mMyFamilies.
        mLRecyclerViewAdapter.setOnItemClickListener(this);
        mMyHealthArchiveRv.setAdapter(mLRecyclerViewAdapter);
        // A single-shot list: neither refresh nor paging gestures are available.
        mMyHealthArchiveRv.setPullRefreshEnabled(false);
        mMyHealthArchiveRv.setLoadMoreEnabled(false);
        mMyHealthArchiveRv.addItemDecoration(
                new RecyclerViewDivider(mContext, LinearLayoutManager.VERTICAL, mContext.getResources()
                        .getDimensionPixelSize(R.dimen.dp_10),
                        ContextCompat.getColor(mContext, R.color.base_space_background)));
    }


    /**
     * ButterKnife routes clicks on the header back arrow here, so only that id reaches the switch.
     */
    @OnClick({ R.id.header_left_iv })
    void doClick(View view) {
        switch (view.getId()) {
            case R.id.header_left_iv:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    public void initData() {
        MyFamilyRequest.getInstance()
                .requestMyFamilyList(mContext, ElvoRaApplication.getInstance().getgMemberInfo().getUserId(),
                        new BaseNetworkCallback() {
                            @Override
                            public void onSuccess(int functionid, int retcode, String retMessage, Object result) {
                                if (null != result) {
                                    try {
                                        // Replaces the field itself, so onItemClick sees the new
                                        // list even when it is empty. The adapter gets setData
                                        // only when the list is non-empty; with 0 families it
                                        // keeps its earlier list.
                                        mMyFamilies = GsonParse.fromJsonArray(result.toString(), MyFamily.class);
                                        if (mMyFamilies.size() > 0) {
                                            mArchiveAdapter.setData(mMyFamilies);
                                            mLRecyclerViewAdapter.notifyDataSetChanged();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onError(int functionid, int retcode, String retMessage, Object result) {
                                // Only hides a loading dialog; no error message is shown to the
                                // user.
                                MyHealthArchiveActivity.this.sendHideLoadingDialog();
                            }
                        });

    }

    /**
     * description:按项进行点击
     *
     * @param view     被点击的控件
     * @param position 列表项的序号
     */
    @Override public void onItemClick(View view, int position, Object o) {
        // Ignores out-of-range positions and null entries.
        if (null != mMyFamilies && mMyFamilies.size() > position && (null != mMyFamilies.get(position))) {
            Bundle bundle = new Bundle();
            // Passes the member's patient id under requestLong.
            bundle.putLong("requestLong", mMyFamilies.get(position)
                    .getPatientId());
            ActivityJump.jumpActivity(mContext, HealthArchiveActivity.class, bundle);
        }
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_left_iv:
            case R.id.header_search_tv:
                hideInput(mMyHealthArchiveRv);
                onBackPressed();
                break;
            default:
                break;
        }
    }
}
