package com.dordedor.jyw91.mem.ui.adapter;

import android.support.v4.app.FragmentManager;

import com.dordedor.jyw91.mem.ui.fragment.InfoListFragment;

import java.util.ArrayList;

/**
 * The info pages, one per category; each tab is titled with its fragment's category name.
 */
public class InfoFragmentAdapter extends MainFragmentAdapter {

    public InfoFragmentAdapter(FragmentManager fm, ArrayList<InfoListFragment> fragments) {
        super(fm, fragments);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return ((InfoListFragment) getItem(position)).getTitle();
    }
}
