package com.dordedor.jyw91.mem.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;

import java.util.List;

/**
 * Pager adapter over a list of fragments. The list is read live, so pages added to it after
 * construction show once notifyDataSetChanged is called.
 */
public class MainFragmentAdapter extends FragmentPagerAdapter {

    private List<? extends Fragment> mFragments;

    public MainFragmentAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages can be added after the first layout; POSITION_NONE makes the pager ask again.
        return PagerAdapter.POSITION_NONE;
    }
}
