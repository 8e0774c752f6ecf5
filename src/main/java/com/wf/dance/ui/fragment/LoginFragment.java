/*
 * Menu page for the user tab. A single click listener, the fragment itself, is set on all seven
 * bound rows. onClick tells the rows apart by comparing the clicked view with the bound fields.
 * The download, settings, history and login rows each open their activity.
 */
package com.wf.dance.ui.fragment;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.wf.dance.R;
import com.wf.dance.base.BaseFragment;
import com.wf.dance.ui.activity.DownLoadListActivity;
import com.wf.dance.ui.activity.HistoryVideoActivity;
import com.wf.dance.ui.activity.LoginActivity;
import com.wf.dance.ui.activity.SettingActivity;

public class LoginFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.login_top_id)
    View mLoginView;
    @BindView(R.id.message_rl_id)
    View mMessageView;
    @BindView(R.id.save_rl_id)
    View mDraftView;
    @BindView(R.id.download_rl_id)
    View mDownLoadView;
    @BindView(R.id.store_rl_id)
    View mStoreView;
    @BindView(R.id.history_rl_id)
    View mHistoryView;
    @BindView(R.id.setting_rl_id)
    View mSettingView;

    @Override
    protected int getLayoutResource() {
        return R.layout.login_fragment_layout;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView(Bundle mSavedInstanceState) {
        // Every row shares this one listener, so a new row needs a branch in onClick as well as
        // this registration.
        mLoginView.setOnClickListener(this);
        mMessageView.setOnClickListener(this);
        mDraftView.setOnClickListener(this);
        mDownLoadView.setOnClickListener(this);
        mStoreView.setOnClickListener(this);
        mHistoryView.setOnClickListener(this);
        mSettingView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The comparison is by reference, which matches because the listener was set on these same
        // bound instances.
        if (v == mMessageView) {

        } else if (v == mDraftView) {

        } else if (v == mStoreView) {

        } else if (v == mDownLoadView) {
            DownLoadListActivity.startDownLoadListActivity(getActivity());
        } else if (v == mSettingView) {
            SettingActivity.startActivity(getActivity());
        } else if (v == mHistoryView) {
            HistoryVideoActivity.startHistoryVideoActivity(getActivity(), 0);
        } else if (v == mLoginView) {//跳到登入页面
            LoginActivity.startLoginActivity(getActivity());
        }
    }
}
