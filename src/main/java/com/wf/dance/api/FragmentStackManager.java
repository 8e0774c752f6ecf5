/*
 * Hands out one fragment for each of five tab positions, 0 to 4, and creates each one at most once
 * per manager. The constructor resolves all five up front through getFragment. Each lookup first
 * uses the cached field, then a fragment the FragmentManager already holds under the tab's tag,
 * and only then builds a new one. Tabs 0, 3 and 4 use HomeFragment, tab 1 ShortVideoFragment and
 * tab 2 ProfileFragment.
 */
package com.wf.dance.api;

import android.support.v4.app.FragmentManager;

import com.wf.dance.base.BaseFragment;
import com.wf.dance.ui.fragment.HomeFragment;
import com.wf.dance.ui.fragment.ProfileFragment;
import com.wf.dance.ui.fragment.ShortVideoFragment;

public class FragmentStackManager {
    public static final int FIRST_PAGE_TAB = 0;
    public static String FIRST_PAGE_TAG = "FIRST";
    public static final int SECOND_PAGE_TAB = 1;
    public static String SECOND_PAGE_TAG = "SECOND";
    public static final int THIRD_PAGE_TAB = 2;
    public static String THIRD_PAGE_TAG = "THIRD";
    public static final int FOURTH_PAGE_TAB = 3;
    public static String FOURTH_PAGE_TAG = "FOURTH";
    public static final int FIFTH_PAGE_TAB = 4;
    public static String FIFTH_PAGE_TAG = "FIFTH";
    private FragmentManager mManager;
    private BaseFragment mFirstTabFragment;
    private BaseFragment mSecondTabFragment;
    private BaseFragment mThirdTabFragment;
    private BaseFragment mFourthTabFragment;
    private BaseFragment mFifthTabFragment;

    /**
     * All fields start null, so each call here goes through the tag lookup. Fragments the
     * FragmentManager already holds under those tags are reused instead of being built again.
     */
    public FragmentStackManager(FragmentManager fm){
        mManager = fm;
        mFirstTabFragment = getFragment(FIRST_PAGE_TAB);
        mSecondTabFragment = getFragment(SECOND_PAGE_TAB);
        mThirdTabFragment = getFragment(THIRD_PAGE_TAB);
        mFourthTabFragment = getFragment(FOURTH_PAGE_TAB);
        mFifthTabFragment = getFragment(FIFTH_PAGE_TAB);
    }
    /**
     * The tag lookup finds a fragment only if it was added under the same tag string. A position
     * outside 0 to 4 matches no case and returns null.
     */
    public  BaseFragment getFragment(int position) {
            BaseFragment newFragment = null;
            switch (position) {
                case FIRST_PAGE_TAB:
                    if (mFirstTabFragment == null) {
                        // The cast assumes that whatever is held under this tag is a BaseFragment.
                        mFirstTabFragment = (BaseFragment) mManager.findFragmentByTag(FIRST_PAGE_TAG);
                        if(mFirstTabFragment == null) {
                            // The new instance is only cached in the field; it is not added to the
                            // FragmentManager here.
                            mFirstTabFragment = new HomeFragment();
                        }
                    }
                    newFragment = mFirstTabFragment;
                    break;
                case SECOND_PAGE_TAB:
                    if (mSecondTabFragment == null) {
                        mSecondTabFragment = (BaseFragment) mManager.findFragmentByTag(SECOND_PAGE_TAG);
                        if(mSecondTabFragment == null) {
                            mSecondTabFragment = new ShortVideoFragment();
                        }
                    }
                    newFragment = mSecondTabFragment;
                    break;
                case THIRD_PAGE_TAB:
                    if (mThirdTabFragment == null) {
                        mThirdTabFragment = (BaseFragment) mManager.findFragmentByTag(THIRD_PAGE_TAG);
                        if(mThirdTabFragment == null) {
                            mThirdTabFragment = new ProfileFragment();
                        }
                    }
                    newFragment = mThirdTabFragment;
                    break;
                case FOURTH_PAGE_TAB:
                    if (mFourthTabFragment == null) {
                        mFourthTabFragment = (BaseFragment) mManager.findFragmentByTag(FOURTH_PAGE_TAG);
                        if(mFourthTabFragment == null) {
                            // The fourth and fifth tabs each get their own HomeFragment instance,
                            // separate from the first tab's.
                            mFourthTabFragment = new HomeFragment();
                        }
                    }
                    newFragment = mFourthTabFragment;
                    break;
                case FIFTH_PAGE_TAB:
                    if (mFifthTabFragment == null) {
                        mFifthTabFragment = (BaseFragment) mManager.findFragmentByTag(FIFTH_PAGE_TAG);
                        if(mFifthTabFragment == null) {
                            mFifthTabFragment = new HomeFragment();
                        }
                    }
                    newFragment = mFifthTabFragment;
                    break;
            }
            return newFragment;
        }

}
