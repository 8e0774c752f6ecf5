/*
 * Binds the about screen's three views to the activity's fields by resource id and clears them
 * again on unbind.
 */
package com.wf.dance.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wf.dance.R;
import com.wf.dance.widget.DanceTitleView;

public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AboutActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredView fails with an exception naming the field when the layout lacks this id.
    target.mGyView = Utils.findRequiredView(source, R.id.user_gy_rl, "field 'mGyView'");
    target.mSfView = Utils.findRequiredView(source, R.id.user_sf_rl, "field 'mSfView'");
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", DanceTitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of doing nothing, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGyView = null;
    target.mSfView = null;
    target.mTitleView = null;

    this.target = null;
  }
}
