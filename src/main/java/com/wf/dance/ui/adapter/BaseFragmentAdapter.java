/*
 * Serves a list of fragments as pager pages, with optional page titles. setFragments removes the
 * previously held fragments from the manager and executes that removal at once. It then swaps in
 * the new list and notifies the pager. getItemPosition reports the removed, no longer added
 * fragments as POSITION_NONE, so the pager rebuilds those pages from the new list.
 */
package com.wf.dance.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import com.wf.dance.base.BaseFragment;
import com.wf.dance.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * FragmentPagerAdapter
 */

public class BaseFragmentAdapter extends FragmentPagerAdapter {

    /**
     * Starts empty, so the first setFragments call from the three-argument constructor has no
     * fragments to remove.
     */
    List<BaseFragment> fragmentList = new ArrayList<>();

    private List<String> mTitles;

    public BaseFragmentAdapter(FragmentManager fm, List<BaseFragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    public BaseFragmentAdapter(FragmentManager fm, List<BaseFragment> fragmentList, List<String> titles) {
        super(fm);
        this.mTitles = titles;
        setFragments(fm, fragmentList, titles);
    }

    public void setFragments(FragmentManager fm, List<BaseFragment> fragmentList, List<String> titles) {
        this.mTitles = titles;
        if (this.fragmentList != null) {
            // The removal is committed and executed before the list is swapped, so the old
            // fragments already report isAdded() false when notifyDataSetChanged consults
            // getItemPosition.
            FragmentTransaction ft = fm.beginTransaction();
            for (Fragment f : this.fragmentList) {
                ft.remove(f);
            }
            ft.commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        this.fragmentList = fragmentList;
        notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are looked up by page position, so a non-empty title list needs an entry for
        // every page; a null or empty list gives each page an empty title.
        return !CollectionUtils.isNullOrEmpty(mTitles) ? mTitles.get(position) : "";
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // A page that setFragments removed from the manager is made again from the new list.
        return ((Fragment) object).isAdded() ? POSITION_UNCHANGED : POSITION_NONE;
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

}
