/*
 * Presents info lists in tabs, with one page per category fetched from the server plus a leading
 * "all" page. onCreate binds the views and sets up a ViewPager whose adapter is given the
 * fragments list, then requests the categories. On success the fragments are appended and the
 * TabLayout is attached to the pager, while any failure shows a message and closes the screen. The
 * header search icon opens the search screen in info mode, and the back icon closes this one.
 */
package com.dordedor.jyw91.mem.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordedor.jyw91.mem.R;
import com.dordedor.jyw91.mem.business.info.InfoRequest;
import com.dordedor.jyw91.mem.business.info.InfoType;
import com.dordedor.jyw91.mem.ui.adapter.InfoFragmentAdapter;
import com.dordedor.jyw91.mem.ui.fragment.InfoListFragment;
import com.common.constant.Constant;
import com.common.network.NetworkError;
import com.common.network.baseInterface.BaseNetworkCallback;
import com.common.ui.activity.BaseActivity;
import com.common.ui.view.ToastShow;
import com.common.utils.ActivityJump;
import com.common.utils.GsonParse;

import java.util.ArrayList;

public class InfoListActivity extends BaseActivity implements ViewPager.OnPageChangeListener{
    @BindView(R.id.header_right_iv)             ImageView           mSearchIv;
    @BindView(R.id.header_title)                TextView            mTitleTv;
    @BindView(R.id.tab_layout)                  TabLayout           mTabLayout;
    @BindView(R.id.container)                   ViewPager           mContainerVp;

    private InfoFragmentAdapter mViewPageAdapter;
    /**
     * Shared with mViewPageAdapter and only appended to, so new pages appear after
     * notifyDataSetChanged.
     */
    private ArrayList<InfoListFragment> fragments = new ArrayList<>();
    private ArrayList<InfoType> mTypes = new ArrayList<>();
    /**
     * Set by onPageSelected to the index of the visible page; index 0 is the "all" page.
     */
    private int mCurrentPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_list);
        ButterKnife.bind(this);
        initView();
        initBaseView();
        getInfoType();
    }

    private void initView() {
        mViewPageAdapter = new InfoFragmentAdapter(getSupportFragmentManager(), fragments);
        mContainerVp.setAdapter(mViewPageAdapter);
        // Keeps up to three pages on each side of the current one alive, so nearby tabs are not
        // rebuilt when swiped to.
        mContainerVp.setOffscreenPageLimit(3);
        mTitleTv.setText(R.string.info_list_activity_title);
        mSearchIv.setVisibility(View.VISIBLE);
        mSearchIv.setImageResource(R.mipmap.header_right_search);
        mContainerVp.addOnPageChangeListener(this);
        mCurrentPosition = 0;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        mCurrentPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.header_left_iv, R.id.header_right_iv})
    void doClick(View v) {
        Bundle bundle = new Bundle();
        // The base class click handling runs before the id switch.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.header_left_iv:
                finish();
                break;
            case R.id.header_right_iv:
                bundle.putInt("searchType", Constant.SEARCH_TYPE.SEARCH_INFO_TYPE);
                // Search is started as a plain launch, with no result expected back.
                ActivityJump.jumpActivity(this, SearchMoreActivity.class, bundle);
                break;
            default :
                break;
        }
    }

    private void getInfoType() {
        sendShowLoadingDialog(0, "");
        InfoRequest.getInstance().requestAllInfoType(mContext, new BaseNetworkCallback() {
            @Override
            public void onSuccess(int functionid, int retcode, String retMessage, Object result) {
                if (result != null) {
                    mTypes.clear();
                    try {
                        // A null result, a parse exception or an empty list all fall through to
                        // the error toast and finish below.
                        mTypes = GsonParse.fromJsonArray(result.toString(), InfoType.class);
                        if (mTypes != null && mTypes.size() > 0) {
                            mTabLayout.removeAllTabs();
                            // The "all" page uses category code 0 and is always first, so with 3
                            // server types the pager holds 4 pages.
                            fragments.add(new InfoListFragment(0, getString(R.string.all)));
                            for (InfoType type : mTypes) {
                                fragments.add(new InfoListFragment(type.getCategoryCode().intValue(), type.getCategoryName()));
                            }

                            // More than five server types switch the tabs to scrollable: 6 types
                            // give 7 scrollable tabs, while 5 types give 6 fixed ones.
                            if (mTypes.size() > 5) {
                                mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                            } else {
                                mTabLayout.setTabMode(TabLayout.MODE_FIXED);
                            }
                            mViewPageAdapter.notifyDataSetChanged();
                            // Called after the adapter is notified, so the tabs are built from the
                            // pages the adapter now holds.
                            mTabLayout.setupWithViewPager(mContainerVp);
                            sendHideLoadingDialog();
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                ToastShow.showShortCustomToast(InfoListActivity.this, R.string.service_error);
                finish();
            }
            @Override
            public void onError(int functionid, int retcode, String retMessage, Object result) {
                // Network errors show NetworkError's tip and close the screen, just as an unusable
                // successful response does.
                NetworkError err = new NetworkError();
                err.showErrorTip(retcode, InfoListActivity.this, retMessage);
                finish();
            }
        });
    }
}
