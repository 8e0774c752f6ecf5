/*
 * Binds LoginFragment's seven row views by id. The constructor looks up each view in the inflated
 * source view and assigns it to the target; all seven fields are plain Views, so no type is
 * checked. A missing id makes the required lookup throw with the named field. unbind nulls every
 * field and the target.
 */
package com.wf.dance.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wf.dance.R;

public class LoginFragment_ViewBinding<T extends LoginFragment> implements Unbinder {
    protected T target;

    @UiThread
    public LoginFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mLoginView = Utils.findRequiredView(source, R.id.login_top_id, "field 'mLoginView'");
        target.mMessageView = Utils.findRequiredView(source, R.id.message_rl_id, "field 'mMessageView'");
        target.mDraftView = Utils.findRequiredView(source, R.id.save_rl_id, "field 'mDraftView'");
        target.mDownLoadView = Utils.findRequiredView(source, R.id.download_rl_id, "field 'mDownLoadView'");
        target.mStoreView = Utils.findRequiredView(source, R.id.store_rl_id, "field 'mStoreView'");
        target.mHistoryView = Utils.findRequiredView(source, R.id.history_rl_id, "field 'mHistoryView'");
        target.mSettingView = Utils.findRequiredView(source, R.id.setting_rl_id, "field 'mSettingView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws, because the first call cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mLoginView = null;
        target.mMessageView = null;
        target.mDraftView = null;
        target.mDownLoadView = null;
        target.mStoreView = null;
        target.mHistoryView = null;
        target.mSettingView = null;

        // Clearing the target is what lets a repeated unbind be detected.
        this.target = null;
    }
}
