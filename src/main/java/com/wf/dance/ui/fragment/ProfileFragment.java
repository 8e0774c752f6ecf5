package com.wf.dance.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.wf.dance.R;
import com.wf.dance.api.UserManager;
import com.wf.dance.base.BaseFragment;
import com.wf.dance.bean.LoginObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Container that shows either LoginFragment or UsercenterFragment inside profile_fl_id, depending
 * on login state. It switches again whenever a LoginObject event arrives.
 */
public class ProfileFragment extends BaseFragment{

    LoginFragment mLoginFragment;
    UsercenterFragment myFragment;
    FragmentTransaction mFt;
    BaseFragment mCurrentFragment;


    @Override
    protected int getLayoutResource() {
        return R.layout.profile_fragment_layout;
    }

    @Override
    public void initPresenter() {}

    @Override
    protected void initView(Bundle bundle) {
        initFragment();
        EventBus.getDefault().register(this);
    }

    /**
     * Each call starts a new transaction in this fragment's child manager. It shows or adds the
     * fragment for the current state and hides the other one. The login fragment is created once
     * and then reused; the user centre is built again for each login.
     */
    public void initFragment() {
        mFt =getChildFragmentManager().beginTransaction();

        //判断用户是否是登录状态，登录状态的话
        if (!UserManager.getInstance().isLogin()) {

            if (mLoginFragment == null) {
                mLoginFragment = new LoginFragment();
            }

            if (mLoginFragment.isAdded()) {
                mFt.show(mLoginFragment);
                if(myFragment != null && myFragment.isAdded()){
                    mFt.hide(myFragment);
                }
                // commitAllowingStateLoss lets a switch triggered by an event go through even
                // after the state has been saved. If the activity is restored, the change may be
                // lost.
                mFt.commitAllowingStateLoss();
            } else {

                if(myFragment != null && myFragment.isAdded()){
                    mFt.hide(myFragment);
                }

                mFt.add(R.id.profile_fl_id, mLoginFragment);
                mFt.commitAllowingStateLoss();
            }

            mCurrentFragment =mLoginFragment;


        } else {

            if(myFragment==null || myFragment.isHidden()){
                // Reads the user id only when isLogin() is true. One hidden at logout was built
                // for the previous user, so it is removed and one built for this user.
                if(myFragment != null){
                    mFt.remove(myFragment);
                }
                myFragment = UsercenterFragment.newInstance(0,UserManager.getInstance().getUserInfo().getUserId());
            }

            if (myFragment.isAdded()) {

                if(mLoginFragment != null && mLoginFragment.isAdded()){
                    mFt.hide(mLoginFragment);
                }
                mFt.show(myFragment);
                mFt.commitAllowingStateLoss();

            } else {
                if(mLoginFragment != null && mLoginFragment.isAdded()){
                    mFt.hide(mLoginFragment);
                }

                mFt.add(R.id.profile_fl_id, myFragment);
                mFt.commitAllowingStateLoss();
            }

            mCurrentFragment =myFragment;
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Any non-null LoginObject re-runs the switch on the main thread, whether the user logged in
     * or out. The subscription lasts from initView to onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginObject event) {
       if(event!=null){
           initFragment();
       }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void refresh() {
        // Forwards the refresh only when the current child is an instance of MyFragment. Otherwise
        // the call does nothing.
        if(mCurrentFragment instanceof  MyFragment){
            mCurrentFragment.refresh();
        }
    }


}
