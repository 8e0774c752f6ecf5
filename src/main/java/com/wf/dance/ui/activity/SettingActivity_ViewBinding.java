/*
 * Binds eight views of the settings layout onto the activity's fields by id: six rows, the
 * cache-size label and the title bar. The source view must already hold the inflated layout, since
 * each lookup fails when an id is missing or has a different view type. unbind clears all eight
 * fields before nulling target and throws if it is called again, so a binding is released exactly
 * once.
 */
package com.wf.dance.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wf.dance.R;
import com.wf.dance.widget.DanceTitleView;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mBlackView = Utils.findRequiredViewAsType(source, R.id.user_black_id, "field 'mBlackView'", RelativeLayout.class);
    target.mFeedBackView = Utils.findRequiredViewAsType(source, R.id.setting_feedback_rl, "field 'mFeedBackView'", RelativeLayout.class);
    target.mCacheView = Utils.findRequiredViewAsType(source, R.id.setting_cache_rl, "field 'mCacheView'", RelativeLayout.class);
    target.mAboutView = Utils.findRequiredViewAsType(source, R.id.user_about_rl, "field 'mAboutView'", RelativeLayout.class);
    target.mExitView = Utils.findRequiredViewAsType(source, R.id.setting_exit_id, "field 'mExitView'", RelativeLayout.class);
    target.mCacheTv = Utils.findRequiredViewAsType(source, R.id.setting_cache_tv_id, "field 'mCacheTv'", TextView.class);
    target.mHelpView = Utils.findRequiredViewAsType(source, R.id.user_help_id, "field 'mHelpView'", RelativeLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", DanceTitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double release, because target is null only after a previous unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBlackView = null;
    target.mFeedBackView = null;
    target.mCacheView = null;
    target.mAboutView = null;
    target.mExitView = null;
    target.mCacheTv = null;
    target.mHelpView = null;
    target.mTitle = null;

    this.target = null;
  }
}
