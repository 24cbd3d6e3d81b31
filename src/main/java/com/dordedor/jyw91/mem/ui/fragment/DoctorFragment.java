/*
 * Shows two pages, doctors and hospitals, in a ViewPager under a header with two radio buttons,
 * and keeps the buttons and the pager in step. Checking a button jumps the pager to its page, and
 * swiping to a page checks its button. The header search icon opens SearchMoreActivity with a
 * searchType extra picked from the page in view. Visibility changes and activity results are
 * passed on to the child pages. View fields and listeners are bound in onCreateView and released
 * in onDestroyView, so any code that runs outside that span checks mContainVp for null first.
 */
package com.dordedor.jyw91.mem.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dordedor.jyw91.mem.R;
import com.dordedor.jyw91.mem.ui.activity.SearchMoreActivity;
import com.dordedor.jyw91.mem.ui.adapter.MainFragmentAdapter;
import com.common.constant.Constant;
import com.common.ui.fragment.BaseFragment;

import java.util.ArrayList;

public class DoctorFragment extends BaseFragment {
    /**
     * The order here must match INDEX_EXPERT (0) and INDEX_HOSPITAL (1), because page positions
     * and the switch statements below rely on it.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private static final int INDEX_EXPERT = 0;
    private static final int INDEX_HOSPITAL = 1;

    private MainFragmentAdapter mViewPageAdapter;
    private DoctorExpertFragment mExpertFragment;
    private DoctorHospitalFragment mHospitallFragment;
    @BindView(R.id.contain_vp)
    ViewPager mContainVp;
    @BindView(R.id.header_tab_left)
    RadioButton mLeftRd;
    @BindView(R.id.header_tab_right)
    RadioButton mRightRd;
    @BindView(R.id.header_right_iv)
    ImageView mRightIv;

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_doctor, container, false);
        mContext = getContext();
        unbinder = ButterKnife.bind(this, mContentView);
        // The pages are made once per instance: on a new view the pager finds these same ones
        // again by tag, so the results and resumes forwarded below reach the pages shown.
        if (mExpertFragment == null) {
            mExpertFragment = new DoctorExpertFragment();
            mHospitallFragment = new DoctorHospitalFragment();
            fragments.add(mExpertFragment);
            fragments.add(mHospitallFragment);
        }
        // A new adapter is built for each new view, but it gets the same list, so the pages are
        // not added twice. It uses the activity's fragment manager, not getChildFragmentManager().
        mViewPageAdapter = new MainFragmentAdapter(getActivity().getSupportFragmentManager(), fragments);
        mContainVp.setAdapter(mViewPageAdapter);
        // Swiping checks the matching button, which fires onCheckedChanged. That handler then
        // calls setCurrentItem for the page that is already shown.
        mContainVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == INDEX_EXPERT) {
                    mLeftRd.setChecked(true);
                } else if (position == INDEX_HOSPITAL) {
                    mRightRd.setChecked(true);
                }
            }
        });
        // With only two pages, any limit of 1 or more keeps both pages alive once created. A value
        // of 3 does the same.
        mContainVp.setOffscreenPageLimit(3);
        mLeftRd.setText(R.string.search_history_activity_type_doctor);
        mRightRd.setText(R.string.search_history_activity_type_hospital);

        // 设置默认选中
        mLeftRd.setChecked(true);

        // The search icon is hidden by default in the shared header, so this page turns it on.
        mRightIv.setVisibility(View.VISIBLE);
        mRightIv.setImageResource(R.mipmap.header_right_search);
        return mContentView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        // unbind sets the bound view fields to null. After this, mContainVp is null until the next
        // onCreateView.
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * This can be called before the view exists or after it is destroyed, so it checks mContainVp
     * for null. It calls onResume on the page in view whether isVisibleToUser is true or false.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (null != mContainVp) {
            int currentItem = mContainVp.getCurrentItem();
            switch (currentItem) {
                case INDEX_EXPERT:
                    if (mExpertFragment != null)
                        mExpertFragment.onResume();
                    break;
                case INDEX_HOSPITAL:
                    if (mHospitallFragment != null)
                        mHospitallFragment.onResume();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Both buttons send their check and uncheck events here. Only the event for the newly checked
     * button moves the pager. smoothScroll is false, so the page switches at once with no
     * animation.
     */
    @OnCheckedChanged({R.id.header_tab_left, R.id.header_tab_right})
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.header_tab_left:
                if (isChecked) {
                    mContainVp.setCurrentItem(INDEX_EXPERT, false);
                }
                break;
            case R.id.header_tab_right:
                if (isChecked) {
                    mContainVp.setCurrentItem(INDEX_HOSPITAL, false);
                }
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.header_right_iv)
    void doClick(View view) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.header_right_iv:
                if (null != mContainVp) {
                    // The search type follows the page in view. For example, on page 1 the extra
                    // is SEARCH_HOSPTIAL_TYPE. Any other position starts nothing.
                    switch (mContainVp.getCurrentItem()) {
                        case INDEX_EXPERT:
                            intent.setClass(mContext, SearchMoreActivity.class);
                            bundle.putInt("searchType", Constant.SEARCH_TYPE.SEARCH_DOCTOR_TYPE);
                            intent.putExtras(bundle);
                            getActivity().startActivity(intent);
                            break;
                        case INDEX_HOSPITAL:
                            intent.setClass(mContext, SearchMoreActivity.class);
                            bundle.putInt("searchType", Constant.SEARCH_TYPE.SEARCH_HOSPTIAL_TYPE);
                            intent.putExtras(bundle);
                            getActivity().startActivity(intent);
                            break;
                        default:
                            break;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Every result goes to both pages with the same requestCode, so each page must ignore request
     * codes it did not send.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (null != mExpertFragment) {
            mExpertFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (null != mHospitallFragment) {
            mHospitallFragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
